/*
 * Binds the hour list screen by looking up its RecyclerView into mRecyclerView, throwing if the id
 * is absent. unbind clears that field and then the base binding's views, and a second call throws.
 */
package com.tx.txalmanac.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.updrv.po.lifecalendar.R;

public class ShiChenYiJiActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ShiChenYiJiActivity target;

  public ShiChenYiJiActivity_ViewBinding(ShiChenYiJiActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_shichenyiji, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ShiChenYiJiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    super.unbind();
  }
}
