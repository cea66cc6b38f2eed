/*
 * Builds MaterialDialog confirmation dialogs with a title, message and two buttons, colored from
 * the app's resources. Callers get back the built dialog, which is not yet shown.
 */
package com.tx.txalmanac.utils;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback;
import com.updrv.po.lifecalendar.R;

public class DialogUtils {
    /**
     * 对话框
     */
    public static MaterialDialog createDialog(Context context, String title, String msgContent,
                                       String btPositive, String btNegativ,
                                       SingleButtonCallback positiveCallback,
                                       SingleButtonCallback negativeCallback) {
        // btPositive and positiveCallback are wired to the dialog's negative action, in hint
        // color, and btNegativ and negativeCallback to its positive action, in red. Callers must
        // pass label and callback pairs with this mapping in mind.
        return new MaterialDialog.Builder(context)
                .title(title)
                .titleColor(context.getResources().getColor(R.color.c_global_color))
                .content(msgContent)
                .contentColor(context.getResources().getColor(R.color.c_global_color))
                .negativeText(btPositive)
                .negativeColor(context.getResources().getColor(R.color.c_hint_color))
                .onNegative(positiveCallback)
                .positiveText(btNegativ)
                .positiveColor(context.getResources().getColor(R.color.c_common_red))
                .onPositive(negativeCallback)
                .build();
    }
}
