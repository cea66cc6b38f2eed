/*
 * dp-to-pixel conversion and screen width, each passed unchanged to the DimenUtils method of the
 * same name.
 */
package com.dh.commonutilslib;

import android.content.Context;

/**
 * The same conversions as DimenUtils.
 */
public class ScreenUtil {

    public static int dp2px(Context context, float dp) {
        return DimenUtils.dp2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return DimenUtils.getScreenWidth(context);
    }
}
