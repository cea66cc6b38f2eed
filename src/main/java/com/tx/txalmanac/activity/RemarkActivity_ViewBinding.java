/*
 * Binds RemarkActivity's remark field and routes clicks on the right header view to onClick
 * through a debouncing listener. unbind clears the field, detaches that listener and then calls
 * the base unbind. A second unbind throws.
 */
package com.tx.txalmanac.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.updrv.po.lifecalendar.R;

/**
 * @ClassName: RemarkActivity_ViewBinding
 */
public class RemarkActivity_ViewBinding extends BaseActivity_ViewBinding {

    private RemarkActivity target;

    public RemarkActivity_ViewBinding(final RemarkActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;

        target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'mEtRemark'", EditText.class);
        // The header view is needed only for its click, so it is looked up without a cast and kept
        // in headerRightView for unbind.
        view = Utils.findRequiredView(source, R.id.tv_header_right, "method 'onClick'");
        headerRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

    }

    @Override
    public void unbind() {
        RemarkActivity target = this.target;

        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtRemark = null;

        headerRightView.setOnClickListener(null);
        headerRightView = null;

        super.unbind();
    }

    private View headerRightView;
}
