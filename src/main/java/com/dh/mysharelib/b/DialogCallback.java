/*
 * Callbacks for a dialog that validate entered text and observe its show and dismiss.
 */
package com.dh.mysharelib.b;

import android.content.DialogInterface;

public interface DialogCallback {
    boolean onValidate(String text);
    void onDialogShow(DialogInterface dialog);
    void onDialogDismiss(DialogInterface dialog);
}
