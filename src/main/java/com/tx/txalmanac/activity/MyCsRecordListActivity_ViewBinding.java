/*
 * Connects MyCsRecordListActivity to its layout by finding the required tab layout and ViewPager;
 * unbind clears both and throws if the bindings were already cleared.
 */
package com.tx.txalmanac.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.updrv.po.lifecalendar.R;

public class MyCsRecordListActivity_ViewBinding extends BaseActivity_ViewBinding {

    private MyCsRecordListActivity target;

    public MyCsRecordListActivity_ViewBinding(MyCsRecordListActivity target, View source) {
        super(target, source);
        this.target = target;

        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", CommonTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        MyCsRecordListActivity target = this.target;
        // A second unbind finds target null and throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLayout = null;
        target.mViewPager = null;

        super.unbind();
    }
}
