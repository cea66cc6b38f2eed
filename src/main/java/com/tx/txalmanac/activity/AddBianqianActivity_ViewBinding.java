/*
 * Connects AddBianqianActivity to its layout: it looks up the required ViewStub and wires the left
 * and right header views to back and onClick through Butter Knife's DebouncingOnClickListener,
 * which drops rapid repeat clicks. The constructor runs after the base class binding. unbind
 * clears the stub field and both listeners, then unbinds the base.
 */
package com.tx.txalmanac.activity;

import android.view.View;
import android.view.ViewStub;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.updrv.po.lifecalendar.R;

public class AddBianqianActivity_ViewBinding extends BaseActivity_ViewBinding {
    private AddBianqianActivity target;
    private View leftView;
    private View rightView;
    public AddBianqianActivity_ViewBinding(final AddBianqianActivity target, View source) {
        super(target, source);
        this.target = target;
        target.mViewStub = Utils.findRequiredViewAsType(source,R.id.viewStub, "field 'mViewStub'",ViewStub.class);
       leftView =  Utils.findRequiredView(source, R.id.iv_header_left, "method 'back'");
        leftView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back(p0);
            }
        });
        rightView =  Utils.findRequiredView(source, R.id.iv_header_right, "method 'onClick'");
        rightView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }
    @Override
    public void unbind(){
        AddBianqianActivity activity = this.target;
        if(activity == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target  = null;
        activity.mViewStub = null;
        this.leftView.setOnClickListener(null);
        this.leftView = null;
        this.rightView.setOnClickListener(null);
        this.rightView = null;
        super.unbind();
    }
}
