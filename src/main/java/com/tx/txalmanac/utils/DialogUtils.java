package com.tx.txalmanac.utils;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.n;
import com.updrv.po.lifecalendar.R;

public class DialogUtils {
    /**
     * 对话框
     */
    public static MaterialDialog createDialog(Context context, String title, String msgContent,
                                       String btPositive, String btNegativ,
                                       n positiveCallback,
                                       n negativeCallback) {
        return new MaterialDialog.Builder(context)
                .a(title)
                .a(context.getResources().getColor(R.color.c_global_color))
                .b(msgContent)
                .b(context.getResources().getColor(R.color.c_global_color))
                .d(btPositive)
                .d(context.getResources().getColor(R.color.c_hint_color))
                .b(positiveCallback)
                .c(btNegativ)
                .c(context.getResources().getColor(R.color.c_common_red))
                .a(negativeCallback)
                .b();
    }
}
