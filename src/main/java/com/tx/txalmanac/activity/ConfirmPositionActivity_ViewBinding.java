/*
 * Butter Knife binding for ConfirmPositionActivity: after the base bindings, it fills the
 * direction view and the three result text fields from the root view, and each lookup throws if
 * the view is missing or of the wrong type. unbind nulls all four fields before clearing the base
 * bindings.
 */
package com.tx.txalmanac.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.tx.txalmanac.view.ConfirmPositionView2;
import com.updrv.po.lifecalendar.R;

public class ConfirmPositionActivity_ViewBinding extends BaseActivity_ViewBinding {

    private ConfirmPositionActivity target;

    public ConfirmPositionActivity_ViewBinding(ConfirmPositionActivity target, View source) {
        super(target, source);
        this.target = target;
        target.mConfirmPositionView = Utils.findRequiredViewAsType(source, R.id.confirmPositionView, "field 'mConfirmPositionView'", ConfirmPositionView2.class);
        target.mTvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'mTvPosition'", TextView.class);
        target.mTvJx = Utils.findRequiredViewAsType(source, R.id.tv_jx, "field 'mTvJx'", TextView.class);
        target.mTvYiyi = Utils.findRequiredViewAsType(source, R.id.tv_yiyi, "field 'mTvYiyi'", TextView.class);
    }

    @Override
    public void unbind() {
        ConfirmPositionActivity target = this.target;
        // Calling unbind a second time fails here, since the first call set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;
        target.mConfirmPositionView = null;
        target.mTvPosition = null;
        target.mTvJx = null;
        target.mTvYiyi = null;
        super.unbind();
    }


}
