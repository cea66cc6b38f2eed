/*
 * Dialog offering album and camera choices; it cancels on an outside touch, and the caller
 * supplies the handler for each choice.
 */
package com.tx.txalmanac.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.updrv.po.lifecalendar.R;

public class ChoosePicDialog extends BaseDialog {
    @BindView(R.id.tv_album)
    TextView tvAlbum;
    @BindView(R.id.tv_camera)
    TextView tvCamera;

    public ChoosePicDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_choose_pic_dialog;
    }

    @Override
    public void initView() {
        setCanceledOnTouchOutside(true);
    }

    /**
     * The dialog does not dismiss itself on these clicks, so the supplied listener must call
     * dismiss if the dialog should close. These setters work before or after show, because the
     * views are bound in the constructor.
     */
    public void setAlbumClickListener(View.OnClickListener listener) {
        tvAlbum.setOnClickListener(listener);
    }

    public void setCameraClickListener(View.OnClickListener listener) {
        tvCamera.setOnClickListener(listener);
    }
}
