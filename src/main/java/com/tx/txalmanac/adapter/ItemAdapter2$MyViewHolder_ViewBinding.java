/*
 * Binds the title and subtitle TextViews of ItemAdapter2.MyViewHolder from the row view by id, and
 * unbind() nulls both fields again; a binding can be unbound once, and a second call throws
 * IllegalStateException.
 */
package com.tx.txalmanac.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.updrv.po.lifecalendar.R;

public class ItemAdapter2$MyViewHolder_ViewBinding implements Unbinder {
  private ItemAdapter2.MyViewHolder target;

  public ItemAdapter2$MyViewHolder_ViewBinding(ItemAdapter2.MyViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if source lacks the id; the quoted field name only feeds that
    // error message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    ItemAdapter2.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvSubTitle = null;
  }
}
