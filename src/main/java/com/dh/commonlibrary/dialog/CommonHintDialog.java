/*
 * Untitled hint dialog built in its constructor from the hintDialog style and the commonHintDialog
 * layout. The constructor looks up the layout's message, confirm, cancel and title text views.
 * Setters then change the message, the confirm label and the click listeners.
 */
package com.dh.commonlibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dh.commonlibrary.DialogLayoutIds;
import com.dh.commonlibrary.DialogStyleIds;
import com.dh.commonlibrary.DialogViewIds;

/**
 * 通用提示
 */
public class CommonHintDialog extends Dialog {

    private final TextView messageView;
    private final TextView confirmButton;
    private final TextView cancelButton;
    private final TextView titleView;

    public CommonHintDialog(Context context) {
        super(context, DialogStyleIds.hintDialog);
        // The no-title feature has to be requested before setContentView, since Android rejects
        // feature requests once content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutResId());

        // If the layout lacks one of these ids the field is null, and its setter then throws
        // NullPointerException.
        messageView = (TextView) findViewById(DialogViewIds.message);
        confirmButton = (TextView) findViewById(DialogViewIds.confirm);
        cancelButton = (TextView) findViewById(DialogViewIds.cancel);
        titleView = (TextView) findViewById(DialogViewIds.title);
    }

    private int getLayoutResId() {
        return DialogLayoutIds.commonHintDialog;
    }

    public void setMessage(String msg) {
        messageView.setText(msg);
    }

    public void setConfirmText(String confirmText) {
        confirmButton.setText(confirmText);
    }

    public void setConfirmListener(View.OnClickListener listener) {
        confirmButton.setOnClickListener(listener);
    }

    public void setCancelListener(View.OnClickListener listener) {
        cancelButton.setOnClickListener(listener);
    }
}
