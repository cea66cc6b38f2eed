/*
 * Works like BaseDialog, but after binding it centers the window and sets it to a fixed width with
 * wrap-content height, all before initView runs. The width is the screen width minus the
 * d_dialog_space_left dimension, in pixels.
 */
package com.tx.txalmanac.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.dh.commonutilslib.ScreenUtil;
import com.updrv.po.lifecalendar.R;

public abstract class BaseDialogResetWidth extends Dialog {

    public abstract int getLayoutId();

    public abstract void initView();

    public BaseDialogResetWidth(Context context) {
        super(context, R.style.MyDialogStyle);
        setup();
    }

    private void setup() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        // Attributes are changed after setContentView. For example, a 1080 px screen and a 60 px
        // dimension give a 1020 px wide dialog.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        int spaceLeft = getContext().getResources().getDimensionPixelSize(R.dimen.d_dialog_space_left);
        lp.width = ScreenUtil.getScreenWidth(getContext()) - spaceLeft;    // 宽度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;   // 高度
        getWindow().setAttributes(lp);
        initView();
    }
}
