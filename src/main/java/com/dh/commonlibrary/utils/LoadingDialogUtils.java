/*
 * Keeps at most one loading dialog in a static field. showLoading and showLoadingMessage both
 * reach createAndShowDialog, which builds and shows a new dialog with the given text and
 * cancelable flag. dismissLoading closes the dialog and clears the references, so the next show
 * builds a fresh one.
 */
package com.dh.commonlibrary.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.widget.TextView;

import com.dh.commonlibrary.DialogLayoutIds;
import com.dh.commonlibrary.DialogStringIds;
import com.dh.commonlibrary.DialogStyleIds;
import com.dh.commonlibrary.DialogViewIds;

public class LoadingDialogUtils {
    private static Handler handler = new Handler();
    private static AnimationDrawable loadingAnimation = null;
    private static Dialog loadingDialog;

    public static void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            // An exception thrown by dismiss is printed, and the references below are still
            // cleared.
            try {
                loadingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        loadingAnimation = null;
        loadingDialog = null;
    }

    public static void showLoading(Context context) {
        // Uses the default loading text and lets the user cancel the dialog.
        showLoadingMessage(context, context.getString(DialogStringIds.Loading_), true);
    }

    public static void showLoadingMessage(Context context, String message, boolean cancelable) {
        createAndShowDialog(context, message, cancelable);
    }

    private static void createAndShowDialog(Context context, String message, boolean cancelable) {
        // While a dialog is showing, a new request is ignored, so its message and cancelable flag
        // stay those of the earlier call.
        if (loadingDialog != null && loadingDialog.isShowing()) {
			return;
        } else {
            loadingDialog = new Dialog(context, DialogStyleIds.LoadingDialogStyle);
            loadingDialog.setCancelable(cancelable);
            loadingDialog.setContentView(DialogLayoutIds.loadingLayout);
            ((TextView) loadingDialog.findViewById(DialogViewIds.tv_loading_msg)).setText(message);
            loadingDialog.show();
        }
    }
}
