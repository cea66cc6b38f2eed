/*
 * Dialog showing a title and a content text; it cancels on an outside touch.
 */
package com.tx.txalmanac.dialog;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;

import com.updrv.po.lifecalendar.R;

public class GodHintDialog extends BaseDialog {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;

    public GodHintDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_god_hint;
    }

    @Override
    public void initView() {
        setCanceledOnTouchOutside(true);
    }

    /**
     * This overload takes a String, so String calls land here and write to tvTitle instead of the
     * window title, which BaseDialog removes. A CharSequence-typed argument still reaches Dialog's
     * own setTitle.
     */
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setContent(String content){
        tvContent.setText(content);
    }
}
