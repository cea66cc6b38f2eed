/*
 * Image file helpers. getImageDegree turns a file's EXIF orientation into a rotation in degrees,
 * and getFilePathFromUri turns a file or content Uri into a File. For content Uris it first tries
 * the path column MediaStore reports. When that column is missing or empty, it falls back to
 * copyUriToFile, which copies the content into a new temp file in the app cache.
 */
package com.dh.selectimagelib.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageFileUtils {

    /**
     * Swallows every Throwable from close, and does nothing for null.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Throwable e) {
            // do nothing
        }
    }

    /**
     * Only the three plain rotations map to a degree, e.g. ROTATE_90 gives 90. Undefined, normal
     * and flipped orientations, a null file and a read error all give 0.
     */
    public static int getImageDegree (File imgFile){

        if (imgFile == null)
            return 0;
        int degree = 0;
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(imgFile.getAbsolutePath());
            int orient =
                    exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                            ExifInterface.ORIENTATION_UNDEFINED);

            switch (orient) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            // 读取失败时按 0 度处理
        }

        return degree;
    }

    /**
     *
     * @param context 上下文
     * @param contentResolver Context.getContentResolver()
     * @param uri         图片的uri
     * @return uri对应的路径
     */
    public static File getFilePathFromUri(Context context, ContentResolver
            contentResolver, Uri uri) {
        if (uri != null) {
            File dest = null;
            String scheme = uri.getScheme();
            // A file Uri maps straight to its path; any scheme other than file or content gives
            // null.
            if (ContentResolver.SCHEME_FILE.equals(scheme)) {
                dest = new File(uri.getPath());
            } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
                Cursor cursor = null;
                try {
                    String[] projection = {
                            MediaStore.MediaColumns.DATA
                                    , MediaStore.MediaColumns.DISPLAY_NAME};
                    cursor = contentResolver.query(uri, projection, null, null, null);
                    // A null or empty cursor leaves dest null, with no copy.
                    if (cursor != null && cursor.moveToFirst()) {
                        int clmIdx;
                        // For Uris from the gallery3d provider the DISPLAY_NAME column is read in
                        // place of DATA.
                        if (uri.toString().startsWith("content://com.google.android.gallery3d")) {
                            clmIdx = cursor.getColumnIndex(MediaStore.MediaColumns
                                    .DISPLAY_NAME);
                        } else {
                            clmIdx = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                        }
                        if (clmIdx != -1) {
                            String data = cursor.getString(clmIdx);
                            if (!TextUtils.isEmpty(data)) {
                                dest = new File(data);
                                return dest;
                            }
                        }
                        // Reached when the column is absent or its value is empty, so the content
                        // is copied instead.
                        dest = copyUriToFile(context, contentResolver, uri);
                    }
                } catch (IllegalArgumentException e) {
                    // 无法直接读取数据列时，把内容复制到临时文件
                    dest = copyUriToFile(context, contentResolver, uri);
                    return dest;
                } catch (SecurityException e) {
                    // 没有读取权限
                    return dest;
                } finally {
                    // Runs on every path out of the try, including the early returns.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
            return dest;
        }
        return null;

    }

    /**
     * Each call creates a new, uniquely named empty file in the cache directory with prefix
     * "image" and suffix "tmp"; nothing here deletes it.
     */
    private static String createTempPath(Context context) throws IOException {
        File tempFile = File.createTempFile("image", "tmp", context.getCacheDir());
        return tempFile.getAbsolutePath();
    }

    /**
     * Copies the Uri's bytes in 4 KB chunks to a new cache temp file. It returns that File only
     * after the whole copy succeeds, and null on an IO error or a null Uri.
     */
    private static File copyUriToFile
            (Context context, ContentResolver contentResolver, Uri uri) {
        if (uri != null) {
            File dest = null;
            FileInputStream input = null;
            FileOutputStream output = null;
            ParcelFileDescriptor parcelFileDescriptor = null;
            try {
                // The input stream is built on the descriptor itself, so both the stream and the
                // parcel descriptor are closed here.
                parcelFileDescriptor = contentResolver.openFileDescriptor(uri, "r");
                FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                input = new FileInputStream(fileDescriptor);
                String filePath = createTempPath(context);
                output = new FileOutputStream(filePath);
                int read;
                byte[] bytes = new byte[1024 * 4];
                while ((read = input.read(bytes)) != -1) {
                    output.write(bytes, 0, read);
                }
                dest = new File(filePath);
            } catch (IOException e) {
                // 复制失败时返回 null
            } finally {
                closeQuietly(input);
                closeQuietly(parcelFileDescriptor);
                closeQuietly(output);
            }
            return dest;
        }
        return null;
    }

}
