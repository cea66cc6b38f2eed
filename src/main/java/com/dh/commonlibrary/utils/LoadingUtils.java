package com.dh.commonlibrary.utils;

import android.content.Context;

/**
 * Short names for the single loading dialog that LoadingDialogUtils keeps.
 */
public class LoadingUtils {

    public static void show(Context context) {
        LoadingDialogUtils.showLoading(context);
    }

    public static void showWithMessage(Context context, String message, boolean cancelable) {
        LoadingDialogUtils.showLoadingMessage(context, message, cancelable);
    }

    public static void dismiss() {
        LoadingDialogUtils.dismissLoading();
    }
}
