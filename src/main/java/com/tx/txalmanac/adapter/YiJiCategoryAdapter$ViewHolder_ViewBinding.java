/*
 * Binds YiJiCategoryAdapter.ViewHolder's title TextView and its GridView field named recyclerView
 * by id, and clears both on unbind.
 */
package com.tx.txalmanac.adapter;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.updrv.po.lifecalendar.R;

public class YiJiCategoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private YiJiCategoryAdapter.ViewHolder target;

  public YiJiCategoryAdapter$ViewHolder_ViewBinding(YiJiCategoryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_category_title, "field 'tvTitle'", TextView.class);
    // The field is typed GridView, so recyclerView_category must be a GridView in the layout, or
    // the lookup throws.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_category, "field 'recyclerView'", GridView.class);
  }

  @Override
  public void unbind() {
    YiJiCategoryAdapter.ViewHolder target = this.target;
    // A second unbind call throws, because target is cleared first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.recyclerView = null;
  }
}
