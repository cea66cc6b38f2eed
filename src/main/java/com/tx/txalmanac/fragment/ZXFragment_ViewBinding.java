/*
 * Binds ZXFragment's tab layout and pager and clears them on unbind. Both views are required, so a
 * layout missing either fails in the constructor, and a second unbind throws.
 */
package com.tx.txalmanac.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.updrv.po.lifecalendar.R;

public class ZXFragment_ViewBinding extends BaseFragment_ViewBinding {
    private ZXFragment target;

    public ZXFragment_ViewBinding(ZXFragment target, View source) {
        super(target, source);
        this.target = target;
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager_zx, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        ZXFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared first; its fields are then nulled through the local copy.
        this.target = null;
        target.mTabLayout = null;
        target.mViewPager = null;
        super.unbind();
    }
}
