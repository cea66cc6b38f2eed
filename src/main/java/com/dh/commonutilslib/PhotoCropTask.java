package com.dh.commonutilslib;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

/**
 * Tells the media store about a new photo so that the gallery shows it: the file at path, or every
 * file in it when path is a directory. listener (may be null) hears of each file scanned.
 */
public class PhotoCropTask {

    public PhotoCropTask(Context context, String path, MediaScannerConnection.OnScanCompletedListener listener) {
        File file = new File(path);
        String[] paths;
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            paths = new String[children.length];
            for (int i = 0; i < children.length; i++) {
                paths[i] = children[i].getAbsolutePath();
            }
        } else {
            paths = new String[]{path};
        }
        if (paths.length > 0) {
            MediaScannerConnection.scanFile(context.getApplicationContext(), paths, null, listener);
        }
    }
}
