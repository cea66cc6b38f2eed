package com.dh.commonutilslib;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The app's directories (under its external files directory, or its internal one when there is no
 * external storage) and file copies.
 */
public class FileUtils {

    /** The app's own directory on external storage, or its internal files directory. */
    public static String getAppDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }

    private static String subDir(Context context, String name) {
        File dir = new File(getAppDir(context), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /** Where downloaded update packages go. */
    public static String getDownloadDir(Context context) {
        return subDir(context, "download");
    }

    public static String getDownloadDirPath(Context context) {
        return getDownloadDir(context);
    }

    /** Where camera photos, crops and saved pictures go. */
    public static String getImageDir(Context context) {
        return subDir(context, "image");
    }

    public static String getCameraImageFile(Context context) {
        return getImageDir(context);
    }

    public static String getPhotoPath(Context context) {
        return getImageDir(context);
    }

    /** A new file in the image directory for a crop result. */
    public static File createCropOutputFile(Context context) {
        return new File(getImageDir(context), "crop_" + System.currentTimeMillis() + ".jpg");
    }

    /** Writes the bitmap as a JPEG into a new file in the image directory; null if that fails. */
    public static File saveBitmap(Context context, Bitmap bitmap) {
        File file = new File(getImageDir(context), "share_" + System.currentTimeMillis() + ".jpg");
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                close(out);
                file.delete();
                return null;
            }
            return file;
        } catch (IOException e) {
            LogUtils.error("FileUtils", "saveBitmap: " + e);
            return null;
        } finally {
            close(out);
        }
    }

    /** Deletes the file if it exists; a null or empty path is ignored. */
    public static void deleteFile(String path) {
        if (path == null || path.length() == 0) {
            return;
        }
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Copies src over dst, making dst's directory first. A failure is logged, and a partly written
     * dst is deleted.
     */
    public static void copyFile(File src, File dst) {
        File parent = dst.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(dst);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            LogUtils.error("FileUtils", "copyFile " + src + " -> " + dst + ": " + e);
            if (out != null) {
                close(out);
                dst.delete();
            }
        } finally {
            close(in);
            close(out);
        }
    }

    /**
     * A path to the same content whose name ends with suffix (e.g. ".jpg"): the path itself when it
     * already does or suffix is empty, else path + suffix, copied there from path when not there
     * yet.
     */
    public static String getPathWithSuffix(String path, String suffix) {
        if (suffix == null || suffix.length() == 0 || path.endsWith(suffix)) {
            return path;
        }
        String otherPath = path + suffix;
        File other = new File(otherPath);
        if (!other.exists()) {
            copyFile(new File(path), other);
        }
        return otherPath;
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
