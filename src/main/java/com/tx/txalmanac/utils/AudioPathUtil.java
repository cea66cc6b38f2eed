/*
 * Builds the full path for an AAC recording inside a fixed folder on external storage, creating
 * the folder when it is missing.
 */
package com.tx.txalmanac.utils;

import android.os.Environment;

import com.dh.commonutilslib.FileNameUtils;
import com.dh.commonutilslib.LogUtils;

import java.io.File;

public class AudioPathUtil {
    private static String baseDir = "txhl/audiorecord";
    public static final String PCM_PATH = "/" + baseDir + "/pcm/";
    public static final String WAV_PATH = "/" + baseDir + "/wav/";
    public static final String AAC_PATH = "/" + baseDir + "/aac/";

    /**
     * Throws NullPointerException for a null name and IllegalStateException when storage is not
     * mounted. Otherwise it adds ".aac" if absent, encodes the name and joins it with the storage
     * root and AAC_PATH.
     */
    public static String buildAacPath(String fileName) {
        if (fileName == null) {
            throw new NullPointerException("fileName can't be null");
        }

        // 输出aac文件
        String mAudioAACPath = "";

        if (!isSdCardMounted()) {
            throw new IllegalStateException("sd card no found");
        }

        final String SDCARD = Environment.getExternalStorageDirectory().getAbsolutePath();
        String path = "";

        // Checked again after the throw above. If storage becomes unmounted between the two
        // checks, the method returns an empty string.
        if (isSdCardMounted()) {
            if (!fileName.endsWith(".aac")) {
                fileName = fileName + ".aac";
            }
            fileName = FileNameUtils.encodeName(fileName);
            path = SDCARD + AAC_PATH;
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            mAudioAACPath = path + fileName;
            LogUtils.d("dh", "mAudioAACPath:" + mAudioAACPath);
        }
        return mAudioAACPath;
    }

    public static boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
}
