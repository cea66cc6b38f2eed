/*
 * Connects CSFragment's annotated fields to its layout. After the base class binds its own fields,
 * the constructor looks up each id under source, checks its type and assigns it to the target.
 * unbind reverses this, nulling every field before the base ones; a second call throws
 * IllegalStateException because target is cleared on the first.
 */
package com.tx.txalmanac.fragment;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.tx.txalmanac.view.MySwipeRefreshLayout;
import com.tx.txalmanac.view.NoScrollGridView;
import com.updrv.po.lifecalendar.R;
import com.viewpagerindicator.CirclePageIndicator;

public class CSFragment_ViewBinding extends BaseFragment_ViewBinding {
  private CSFragment target;

  public CSFragment_ViewBinding(CSFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails with the quoted field name if the id is absent or the view has
    // another type, so a layout without these views cannot bind.
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.circlePageIndicator, "field 'mIndicator'", CirclePageIndicator.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_cs, "field 'mRecyclerView'", RecyclerView.class);
    target.mRvYs = Utils.findRequiredViewAsType(source, R.id.recyclerView_ys, "field 'mRvYs'", RecyclerView.class);
    target.mRvHot = Utils.findRequiredViewAsType(source, R.id.recyclerView_cs_hot, "field 'mRvHot'", NoScrollGridView.class);
    target.mRvMore = Utils.findRequiredViewAsType(source, R.id.recyclerView_cs_more, "field 'mRvMore'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", MySwipeRefreshLayout.class);
    target.mView = Utils.findRequiredView(source, R.id.layout_placeholder, "field 'mView'");
  }

  @Override
  public void unbind() {
    CSFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these is why CSFragment checks mSwipeRefreshLayout for null in its presenter
    // callbacks.
    target.mViewpager = null;
    target.mIndicator = null;
    target.mRecyclerView = null;
    target.mRvYs = null;
    target.mRvHot = null;
    target.mRvMore = null;
    target.mSwipeRefreshLayout = null;
    target.mView = null;

    super.unbind();
  }
}
