/*
 * Butter Knife binding for BindActivity: it fills the phone and code inputs, the hint text and two
 * clickable texts from the root view, and sends taps on the get-code and bind texts to the
 * activity's onClick. Unbind clears the fields and detaches both listeners, then clears the base
 * bindings.
 */
package com.tx.txalmanac.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.updrv.po.lifecalendar.R;

public class BindActivity_ViewBinding extends BaseActivity_ViewBinding {

    private BindActivity target;
    /**
     * The two clickable views are kept here so that unbind can remove their listeners after the
     * activity fields are cleared.
     */
    private View getCodeView;
    private View bindView;

    public BindActivity_ViewBinding(BindActivity target, View source) {
        super(target, source);
        this.target = target;
        target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
        target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'mEtCode'", EditText.class);
        View view1 = Utils.findRequiredView(source, R.id.tv_get_verify_code, "field 'mTvGetCode' and method 'onClick'");
        target.mTvGetCode = Utils.castView(view1, R.id.tv_get_verify_code, "field 'mTvGetCode'", TextView.class);
        getCodeView = view1;
        // DebouncingOnClickListener drops a click that follows another too closely, so rapid
        // repeated taps reach onClick once.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
        View view2 = Utils.findRequiredView(source, R.id.tv_bind, "field 'mTvBind' and method 'onClick'");
        target.mTvBind = Utils.castView(view2, R.id.tv_bind, "field 'mTvBind'", TextView.class);
        bindView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        BindActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;
        target.mEtPhone = null;
        target.mEtCode = null;
        target.mTvGetCode = null;
        target.mTvHint = null;
        target.mTvBind = null;
        // The listeners are removed because each one holds the activity through the captured
        // target.
        getCodeView.setOnClickListener(null);
        getCodeView = null;
        bindView.setOnClickListener(null);
        bindView = null;
        super.unbind();
    }

}
