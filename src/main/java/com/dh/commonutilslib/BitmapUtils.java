/*
 * Flips bitmaps horizontally through a matrix applied by Bitmap.createBitmap.
 */
package com.dh.commonutilslib;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class BitmapUtils {

    /** A left-right mirror image of the bitmap. */
    public static Bitmap invert(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        // A -1 x scale mirrors across the vertical axis; filter true smooths the sampling.
        matrix.preScale(-1f, 1f);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
