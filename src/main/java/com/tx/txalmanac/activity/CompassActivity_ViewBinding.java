/*
 * Butter Knife binding for CompassActivity: after the base bindings, it fills the pager and tab
 * layout fields from the root view, throwing if either view is missing or of another type, and it
 * nulls them on unbind.
 */
package com.tx.txalmanac.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.tx.txalmanac.view.TabLayout;
import com.updrv.po.lifecalendar.R;

public class CompassActivity_ViewBinding extends BaseActivity_ViewBinding {

    private CompassActivity target;

    public CompassActivity_ViewBinding(CompassActivity target, View source) {
        super(target, source);
        this.target = target;
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    }

    @Override
    public void unbind() {
        CompassActivity target = this.target;
        // Unbinding twice fails here, as the first call cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;
        target.mViewPager = null;
        target.mTabLayout = null;
        super.unbind();
    }


}
