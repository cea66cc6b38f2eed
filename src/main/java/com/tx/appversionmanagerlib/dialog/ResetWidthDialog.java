/*
 * Centred dialog whose width is the screen width minus a fixed margin and whose height fits its
 * content. Subclasses supply the layout id and bind their views in initViews, which runs once the
 * content view is set.
 */
package com.tx.appversionmanagerlib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.dh.commonutilslib.DimenUtils;
import com.tx.appversionmanagerlib.StyleIds;

// 宽度为屏幕宽度减去边距的dialog，windowWidth的取值不使用MATCH_PARENT
public abstract class ResetWidthDialog extends Dialog {

    public ResetWidthDialog(Context context) {
        super(context, StyleIds.MyDialogStyle);
        setupWindow(context, DimenUtils.dp2px(context, 40.0F));
    }

    private void setupWindow(Context context, int dialogWidthMargin) {
        //去掉dialog Title
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // 设置自定的布局
        this.setContentView(getLayoutId());

        // 获取窗口的属性，控制宽高
        WindowManager.LayoutParams thisWindowparams = this.getWindow().getAttributes();

        thisWindowparams.gravity = Gravity.CENTER;

        // Gravity is centre, so the margin is split between the two sides: a 1080px screen with a
        // 120px margin gives a 960px window with 60px on each side.
        thisWindowparams.width = DimenUtils.getScreenWidth(context) - dialogWidthMargin;
        thisWindowparams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.getWindow().setAttributes(thisWindowparams);

        // This runs inside the superclass constructor, so a subclass's field initialisers run
        // afterwards and overwrite anything assigned here to those fields.
        initViews();
    }

    public abstract int getLayoutId();

    public abstract void initViews();

}
