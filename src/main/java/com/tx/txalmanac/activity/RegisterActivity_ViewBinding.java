/*
 * Binds RegisterActivity's phone and code fields and its get-code, register and privacy views to
 * the layout. Each of the three clicks reaches target.onClick through a debouncing listener.
 * unbind clears the target's fields, detaches the three listeners and then calls the base unbind.
 * A second unbind throws, because the target is already null by then.
 */
package com.tx.txalmanac.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.updrv.po.lifecalendar.R;

/**
 * @ClassName: RegisterActivity_ViewBinding
 */
public class RegisterActivity_ViewBinding extends BaseActivity_ViewBinding {

    /**
     * Non-null only between construction and unbind; unbind uses a null value to detect a repeated
     * call.
     */
    private RegisterActivity target;

    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;

        target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
        target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'mEtCode'", EditText.class);
        // One lookup serves both the mTvGetCode field and the click listener, so the view is cast
        // afterwards instead of being fetched twice.
        view = Utils.findRequiredView(source, R.id.tv_get_verify_code, "field 'mTvGetCode' and method 'onClick'");
        target.mTvGetCode = Utils.castView(view, R.id.tv_get_verify_code, "field 'mTvGetCode'", TextView.class);
        // Kept so unbind can detach the listener; the register and privacy views below are kept
        // for the same reason.
        getCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_register, "method 'onClick'");
        regiseterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_user_privacy, "method 'onClick'");
        privacyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

    }

    @Override
    public void unbind() {
        RegisterActivity target = this.target;

        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtPhone = null;
        target.mEtCode = null;
        target.mTvGetCode = null;

        // Listeners are removed before the references are dropped, so the views stop holding the
        // anonymous listeners that capture target.
        getCodeView.setOnClickListener(null);
        getCodeView = null;
        regiseterView.setOnClickListener(null);
        regiseterView = null;
        privacyView.setOnClickListener(null);
        privacyView = null;

        super.unbind();
    }

    /**
     * Views whose click listeners this binding installed; they are set in the constructor and
     * nulled in unbind.
     */
    private View getCodeView;
    private View regiseterView;
    private View privacyView;
}
