/*
 * Confirmation dialog with a hint text and cancel and confirm buttons, whose texts and handlers
 * callers set. Cancel dismisses by default, while confirm has no handler until
 * setConfirmClickListener is called.
 */
package com.tx.txalmanac.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.updrv.po.lifecalendar.R;

public class HintDialog extends BaseDialog {
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    public HintDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_hint_dialog;
    }

    @Override
    public void initView() {
        setCanceledOnTouchOutside(true);
        // Default cancel behavior. setCancelClickListener replaces it rather than adding to it.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }

    public void setConfirmText(String text) {
        tvConfirm.setText(text);
    }

    public void setCancelText(String text) {
        tvCancel.setText(text);
    }

    public void setHintText(String text) {
        tvHint.setText(text);
    }

    /**
     * Replaces the default dismiss handler, so the new listener must call dismiss itself if cancel
     * should still close the dialog.
     */
    public void setCancelClickListener(View.OnClickListener listener) {
        tvCancel.setOnClickListener(listener);
    }

    /**
     * Until this is called, tapping confirm does nothing. The dialog also stays open after confirm
     * unless the listener dismisses it.
     */
    public void setConfirmClickListener(View.OnClickListener listener) {
        tvConfirm.setOnClickListener(listener);
    }
}
