/*
 * Binds RemindActivity's RecyclerView and SmartRefreshLayout fields to the layout. unbind nulls
 * both fields and then calls the base unbind, and it throws if the bindings were already cleared.
 */
package com.tx.txalmanac.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.updrv.po.lifecalendar.R;

/**
 * @ClassName: RemindActivity_ViewBinding
 */
public class RemindActivity_ViewBinding extends BaseActivity_ViewBinding {

    /**
     * Set by the constructor and cleared by unbind; a null value marks the binding as already
     * released.
     */
    private RemindActivity target;

    public RemindActivity_ViewBinding(RemindActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mRv = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRv'", RecyclerView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        RemindActivity target = this.target;

        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRv = null;
        target.mSmartRefreshLayout = null;

        super.unbind();
    }

}
