/*
 * Binds GuideActivity's pager, page indicator and enter view from the source view tree on
 * construction. On unbind it clears those three fields and then delegates to the base binding.
 */
package com.tx.txalmanac.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.updrv.po.lifecalendar.R;
import com.viewpagerindicator.CirclePageIndicator;

public class GuideActivity_ViewBinding extends BaseActivity_ViewBinding {
  private GuideActivity target;

  public GuideActivity_ViewBinding(GuideActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, and names the field
    // in the message.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.bootpage_pager, "field 'mViewPager'", ViewPager.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.circlePageIndicator_guide, "field 'mIndicator'", CirclePageIndicator.class);
    target.mIvEnter = Utils.findRequiredViewAsType(source, R.id.iv_guide_enter, "field 'mIvEnter'", TextView.class);
  }

  @Override
  public void unbind() {
    GuideActivity target = this.target;
    // Guards against a second unbind, since target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mIndicator = null;
    target.mIvEnter = null;

    super.unbind();
  }
}
