/*
 * Text width and bounding-box height for a Paint, passed straight to ScaleCalculator's methods of
 * the same names.
 */
package com.dh.commonutilslib;

import android.graphics.Paint;

/**
 * The text measures of ScaleCalculator.
 */
public class PaintUtils {

    public static float getTextWidth(String text, Paint paint) {
        return ScaleCalculator.getTextWidth(text, paint);
    }

    public static float getTextHeight(String text, Paint paint) {
        return ScaleCalculator.getTextHeight(text, paint);
    }
}
