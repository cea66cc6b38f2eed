/*
 * Shows a dialog pinned to the bottom of the screen, spanning its full width, with picture and
 * voice entries and a cancel button that closes it. All setup runs from the constructor, so the
 * content view and window attributes are in place before any caller can show the dialog.
 */
package com.tx.txalmanac.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.updrv.po.lifecalendar.R;

/**
 * 添加附件对话框
 */

public class AddFileDialog extends Dialog {


    TextView tvShareCancel;
    View layoutPic;
    View layoutVoice;


    public AddFileDialog(Context context) {
        super(context, R.style.sharedialogStyle1);
        initViews();
    }

    private void initViews() {
        setContentView(R.layout.layout_add_file_window);
        setCanceledOnTouchOutside(true);

        tvShareCancel = (TextView) findViewById(R.id.tv_share_cancel);
        layoutPic = findViewById(R.id.layout_pic);
        layoutVoice = findViewById(R.id.layout_voice);


        // The window is read only after setContentView. Its width is forced to MATCH_PARENT so the
        // sheet spans the screen, while WRAP_CONTENT lets the height follow the layout.
        Window window = this.getWindow();

        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.PopupMenuAnimation3);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);


        tvShareCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddFileDialog.this.dismiss();
            }
        });

    }
}
