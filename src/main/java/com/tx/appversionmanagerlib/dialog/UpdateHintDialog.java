/*
 * Two-button update prompt. The constructor inflates the layout and looks up the title, message
 * and button views, and the setters then fill in text and attach click handlers. The confirm view
 * has no handler until setConfirmListener is called. The title only becomes visible through
 * showTitle, which also sets its text.
 */
package com.tx.appversionmanagerlib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dh.commonutilslib.ViewUtils;
import com.tx.appversionmanagerlib.LayoutIds;
import com.tx.appversionmanagerlib.StyleIds;
import com.tx.appversionmanagerlib.ViewIds;

public class UpdateHintDialog extends Dialog {

    TextView messageView;
    TextView titleView;
    TextView cancelButton;
    TextView confirmButton;

    public UpdateHintDialog(Context context) {
        super(context, StyleIds.MyDialogStyle);
        initViews();
    }

    private void initViews() {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉dialog Title
        this.setContentView(LayoutIds.layout_update_hint);
        this.setCanceledOnTouchOutside(true);

        messageView = (TextView) this.findViewById(ViewIds.tv_message);
        titleView = (TextView) this.findViewById(ViewIds.tv_title);

        cancelButton = (TextView) this.findViewById(ViewIds.tv_cancel);
        confirmButton = (TextView) this.findViewById(ViewIds.tv_confirm);

        // Default cancel behaviour. setCancelListener replaces this listener rather than adding to
        // it, so a custom listener must call dismiss itself if the dialog should close.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdateHintDialog.this.dismiss();
            }
        });
    }

    public void setConfirmText(String string) {
        confirmButton.setText(string);
    }

    public void setMessage(String string){
        messageView.setText(string);
    }

    public void setCancelListener(View.OnClickListener listener) {
        cancelButton.setOnClickListener(listener);
    }

    public void setConfirmListener(View.OnClickListener listener) {
        confirmButton.setOnClickListener(listener);
    }

    public void showTitle(String string) {
        ViewUtils.showViews(titleView);
        titleView.setText(string);
    }
}
