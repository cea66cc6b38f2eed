package com.dh.commonutilslib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Camera capture into files shared through a FileProvider, and the bitmap work around pictures.
 */
public class FileProviderUtils {

    /** A WeChat thumbnail must stay under 32 KB. */
    private static final int THUMB_MAX_BYTES = 32 * 1024;
    /** Longest side of a share thumbnail. */
    private static final int THUMB_SIZE = 150;

    /**
     * Makes a new file in the image directory and an intent that asks the camera to write the photo
     * there. From Android 7.0 the file goes out as a content uri of the provider named by
     * authority, before that as a file uri.
     */
    private static Intent captureIntent(Context context, File file, String authority) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, authority, file);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        return intent;
    }

    private static File newPhotoFile(Context context) {
        return new File(FileUtils.getImageDir(context), "IMG_" + System.currentTimeMillis() + ".jpg");
    }

    /**
     * Starts the camera for requestCode; the result comes to the activity's onActivityResult.
     * Returns the path the photo will be written to.
     */
    public static String takePicture(Activity activity, int requestCode, String authority) {
        File file = newPhotoFile(activity);
        activity.startActivityForResult(captureIntent(activity, file, authority), requestCode);
        return file.getAbsolutePath();
    }

    public static String takePhoto(Activity activity, int requestCode, String authority) {
        return takePicture(activity, requestCode, authority);
    }

    public static String openCamera(Activity activity, int requestCode, String authority) {
        return takePicture(activity, requestCode, authority);
    }

    public static String getFileUri(Activity activity, int requestCode, String authority) {
        return takePicture(activity, requestCode, authority);
    }

    /** As takePicture, the result coming to the fragment's onActivityResult. */
    public static String takePhoto(Fragment fragment, int requestCode, String authority) {
        File file = newPhotoFile(fragment.getActivity());
        fragment.startActivityForResult(captureIntent(fragment.getActivity(), file, authority), requestCode);
        return file.getAbsolutePath();
    }

    /**
     * Writes the bitmap as a JPEG into the image directory, under a name made from path, and
     * returns the new file's path; path itself when writing fails.
     */
    public static String saveBitmap(Context context, String path, Bitmap bitmap) {
        File file = new File(FileUtils.getImageDir(context), Md5Utils.md5(String.valueOf(path)) + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                return path;
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            LogUtils.error("FileProviderUtils", "saveBitmap: " + e);
            return path;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * JPEG bytes of the bitmap for a share thumbnail, the quality lowered in steps of 10 until
     * they fit in 32 KB. The bitmap is recycled afterwards when recycle is true.
     */
    public static byte[] compressThumb(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > THUMB_MAX_BYTES && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        if (recycle) {
            bitmap.recycle();
        }
        return out.toByteArray();
    }

    /** The bitmap drawn on white, so that transparent parts don't turn black in a JPEG. */
    public static Bitmap convertBitmap(Bitmap bitmap) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, 0, 0, null);
        return result;
    }

    /** A copy at most 150 px on its longer side, keeping the aspect ratio. */
    public static Bitmap resize(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float scale = Math.min(1f, (float) THUMB_SIZE / Math.max(width, height));
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * scale)),
                Math.max(1, Math.round(height * scale)), true);
    }

    /** The largest power of 2 that keeps the decoded image at least reqWidth x reqHeight. */
    private static int sampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        if (reqWidth > 0 && reqHeight > 0) {
            while (options.outWidth / (inSampleSize * 2) >= reqWidth
                    && options.outHeight / (inSampleSize * 2) >= reqHeight) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /** The resource decoded at the smallest power-of-2 reduction still covering reqWidth x reqHeight. */
    public static Bitmap decodeSampledBitmap(Resources res, int resId, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        options.inSampleSize = sampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    /** The resource decoded and scaled to exactly width x height; null if it doesn't decode. */
    public static Bitmap decodeScaledBitmap(Resources res, int resId, int width, int height) {
        Bitmap sampled = decodeSampledBitmap(res, resId, width, height);
        if (sampled == null || (sampled.getWidth() == width && sampled.getHeight() == height)) {
            return sampled;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(sampled, width, height, true);
        if (scaled != sampled) {
            sampled.recycle();
        }
        return scaled;
    }

    /** A large picture resource (a guide page) decoded at 2 bytes per pixel. */
    public static Bitmap readBitmap(Context context, Integer resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeResource(context.getResources(), resId, options);
    }
}
