package com.tx.txalmanac;

import android.os.Environment;

import java.io.File;

/**
 * Folders on external storage, next to the recordings (txhl/audiorecord, see AudioPathUtil),
 * where copies of the images attached to alarms are kept. Both are created on first use.
 */
public final class StoragePaths {

    private static final String BASE_DIR =
            Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "txhl";

    /**
     * Copies of the background images of alarms.
     */
    public static final String bgDir = BASE_DIR + File.separator + "bg";

    /**
     * Copies of the images added to alarms and notes.
     */
    public static final String imageDir = BASE_DIR + File.separator + "image";

    static {
        new File(bgDir).mkdirs();
        new File(imageDir).mkdirs();
    }

    private StoragePaths() {
    }
}
