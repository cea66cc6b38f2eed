/*
 * Binds HomeFragment's list, header time and today layout from the inflated view, and routes taps
 * on the today layout through a debouncing listener to onClick. unbind undoes this.
 */
package com.tx.txalmanac.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.updrv.po.lifecalendar.R;

public class HomeFragment_ViewBinding extends BaseHomeFragment_ViewBinding {
  private HomeFragment target;

  private View viewLayoutToday;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.recyclerView_container, "field 'mRv'", RecyclerView.class);
    target.mTvAlmanacTime = Utils.findRequiredViewAsType(source, R.id.tv_header_time, "field 'mTvAlmanacTime'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.layout_today, "field 'mLayoutToday' and method 'onClick'");
    target.mLayoutToday = view;
    viewLayoutToday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mTvAlmanacTime = null;
    target.mLayoutToday = null;

    // The click listener is removed before the parent bindings are released.
    viewLayoutToday.setOnClickListener(null);
    viewLayoutToday = null;

    super.unbind();
  }
}
