/*
 * Binds JieRiJieQiActivity's view pager and tab layout from the source view after the base binding
 * has run. unbind nulls both fields before clearing the base bindings, and a second unbind throws
 * because target is already null.
 */
package com.tx.txalmanac.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.updrv.po.lifecalendar.R;

public class JieRiJieQiActivity_ViewBinding extends BaseActivity_ViewBinding {
  private JieRiJieQiActivity target;

  public JieRiJieQiActivity_ViewBinding(JieRiJieQiActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view is not of the
    // given class.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager_jieqi, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", CommonTabLayout.class);
  }

  @Override
  public void unbind() {
    JieRiJieQiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabLayout = null;

    super.unbind();
  }
}
