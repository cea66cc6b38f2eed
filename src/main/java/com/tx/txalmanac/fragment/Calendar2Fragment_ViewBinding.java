/*
 * Binds the list, header time text and today layout of Calendar2Fragment after the base bindings;
 * a missing required view fails, and unbind clears all three fields.
 */
package com.tx.txalmanac.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.updrv.po.lifecalendar.R;

public class Calendar2Fragment_ViewBinding extends BaseHomeFragment_ViewBinding {
  private Calendar2Fragment target;

  public Calendar2Fragment_ViewBinding(Calendar2Fragment target, View source) {
    super(target, source);

    this.target = target;

    target.mLv = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mLv'", ListView.class);
    target.mTvAlmanacTime = Utils.findRequiredViewAsType(source, R.id.tv_header_time, "field 'mTvAlmanacTime'", TextView.class);
    target.mLayoutToday = Utils.findRequiredView(source, R.id.layout_today, "field 'mLayoutToday'");
  }

  @Override
  public void unbind() {
    Calendar2Fragment target = this.target;
    // A second unbind throws, because the first unbind sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLv = null;
    target.mTvAlmanacTime = null;
    target.mLayoutToday = null;

    super.unbind();
  }
}
