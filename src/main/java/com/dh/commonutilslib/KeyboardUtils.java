/*
 * Hides or shows the soft keyboard for an EditText through InputMethodManager, and makes an
 * EditText focusable and focused.
 */
package com.dh.commonutilslib;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {
    public static void hideKeyboard(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(
                context.INPUT_METHOD_SERVICE);
        // Uses the EditText's window token, so the view must be attached to a window; flags 0
        // request a plain hide.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static void requestEditTextFocus(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
    }

    public static void showKeyboard(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(
                context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT is a request rather than a forced show, and the view generally needs focus
        // first, which requestEditTextFocus gives it.
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }
}
