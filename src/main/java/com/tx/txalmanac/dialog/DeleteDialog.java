/*
 * A centered dialog with three tappable text actions, edit, delete and detail, whose click
 * handlers are attached by callers after construction. getLayoutId names the layout that holds the
 * three views. initView sizes the window and makes a touch outside the dialog close it.
 */
package com.tx.txalmanac.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.dh.commonutilslib.ScreenUtil;
import com.updrv.po.lifecalendar.R;

public class DeleteDialog extends BaseDialog {

    @BindView(R.id.tv_edit)
    TextView tvEdit;

    @BindView(R.id.tv_delete)
    TextView tvDelete;

    @BindView(R.id.tv_detail)
    TextView tvDetail;

    public DeleteDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_delete_dialog;
    }

    @Override
    public void initView() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        // Width is 5 dp narrower than the screen. For example, 1080 px at density 3 gives 1080 −
        // 15 = 1065 px.
        lp.width = ScreenUtil.getScreenWidth(getContext()) - ScreenUtil.dp2px(getContext(), 5.0F);    // 宽度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;   // 高度
        // Changes to the layout params take effect only once they are written back to the window
        // with setAttributes.
        getWindow().setAttributes(lp);

        setCanceledOnTouchOutside(true);

    }

    /**
     * Until DeleteDialog_ViewBinding has filled the fields, and again after its unbind, they are
     * null and each of these setters throws a NullPointerException.
     */
    public void setEditClickListener(View.OnClickListener listener) {
        tvEdit.setOnClickListener(listener);
    }

    public void setDeleteClickListener(View.OnClickListener listener) {
        tvDelete.setOnClickListener(listener);
    }

    public void setDetailClickListener(View.OnClickListener listener) {
        tvDetail.setOnClickListener(listener);
    }
}
