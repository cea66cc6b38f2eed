/*
 * Keeps one static toast. Each show cancels the previous toast first, so a new message replaces a
 * visible one instead of queuing behind it. The toast uses a custom layout and is centred on
 * screen. The resource and short-named variants all end up in showToast.
 */
package com.dh.commonutilslib;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public final class ToastUtils {
    private static Toast toast;
    /**
     * param msg 要显示在toast上面的信息
     * */
    public static void showToast(Context context,String msg) {
        if (toast != null) {
            toast.cancel();
        }
        toast = new Toast(context);
        View view = LayoutInflater.from(context).inflate(ToastLayoutIds.toastLayout, null);
        ((TextView) view.findViewById(ToastViewIds.toastMessage)).setText(msg);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        // For example, "Saved" (5 characters) gets the short duration, and texts of 10 or more
        // characters get the long one. A null msg throws here.
        if (msg.length() < 10) {
            toast.setDuration(Toast.LENGTH_SHORT);
        } else {
            toast.setDuration(Toast.LENGTH_LONG);
        }
        toast.show();
    }
    /**
     * param resId 要显示在toast上面的信息的string id
     * */
    public static void showToastRes(Context context, int resId) {
        showToast(context, context.getString(resId));
    }

    public static void show(Context context, String msg) {
        showToast(context, msg);
    }

    public static void showRes(Context context, int resId) {
        showToastRes(context, resId);
    }

}
