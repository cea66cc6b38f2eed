/*
 * Fills ZXSubFragment's refresh layout and RecyclerView fields from the inflated view by id after
 * the base binding runs. unbind clears them again, and a required view that is missing or of
 * another type makes the lookup throw.
 */
package com.tx.txalmanac.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.updrv.po.lifecalendar.R;

@SuppressWarnings("unchecked")
public class ZXSubFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ZXSubFragment target;

  public ZXSubFragment_ViewBinding(ZXSubFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mTwinklingRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mTwinklingRefreshLayout'", SmartRefreshLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView_zx, "field 'mListView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ZXSubFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTwinklingRefreshLayout = null;
    target.mListView = null;

    super.unbind();
  }
}
