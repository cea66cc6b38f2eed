/*
 * A centered confirmation dialog whose hint, cancel and confirm views are bound by ButterKnife.
 * initView makes it non-cancelable and sets its width to the screen width minus 40dp.
 */
package com.tx.txalmanac.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.dh.commonutilslib.DimenUtils;
import com.updrv.po.lifecalendar.R;

public class WhiteSettingDialog extends BaseDialog {
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    public WhiteSettingDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_whitelist_setting;
    }

    @Override
    public void initView() {
        // Neither an outside touch nor the back key closes it, so it closes only through code that
        // calls dismiss.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        // On a 1080 px screen at density 3, the width is 1080 − 120 = 960 px.
        layoutParams.width = DimenUtils.getScreenWidth(getContext()) - DimenUtils.dpToPxInt(getContext(),40);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
    }
}
