/*
 * Binds DaZhongJieQiFragment's RecyclerView field to recyclerView_dazhong. unbind clears that
 * field, throws on a second call, and then lets the parent binding release its own views.
 */
package com.tx.txalmanac.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.updrv.po.lifecalendar.R;

public class DaZhongJieQiFragment_ViewBinding extends BaseFragment_ViewBinding {
  private DaZhongJieQiFragment target;

  public DaZhongJieQiFragment_ViewBinding(DaZhongJieQiFragment target, View source) {
    super(target, source);
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_dazhong, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DaZhongJieQiFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    super.unbind();
  }
}
