/*
 * Binds the five TextViews of JiaRiAdapter.ViewHolder from an item_jiari row by id and clears them
 * again in unbind(). Unbinding nulls target first, so a second unbind() throws
 * IllegalStateException instead of clearing the fields twice.
 */
package com.tx.txalmanac.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.updrv.po.lifecalendar.R;

public class JiaRiAdapter$ViewHolder_ViewBinding implements Unbinder {
  private JiaRiAdapter.ViewHolder target;

  public JiaRiAdapter$ViewHolder_ViewBinding(JiaRiAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent from source, so the row layout must contain all five
    // ids; the quoted field name appears only in that error.
    target.tvJiariXinli = Utils.findRequiredViewAsType(source, R.id.tv_jiari_xinli, "field 'tvJiariXinli'", TextView.class);
    target.tvWeek = Utils.findRequiredViewAsType(source, R.id.tv_jiari_week, "field 'tvWeek'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_jiari_name, "field 'tvName'", TextView.class);
    target.tvNongli = Utils.findRequiredViewAsType(source, R.id.tv_jiari_nongli, "field 'tvNongli'", TextView.class);
    target.tvTotalDay = Utils.findRequiredViewAsType(source, R.id.tv_jiari_total_day, "field 'tvTotalDay'", TextView.class);
  }

  @Override
  public void unbind() {
    JiaRiAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvJiariXinli = null;
    target.tvWeek = null;
    target.tvName = null;
    target.tvNongli = null;
    target.tvTotalDay = null;
  }
}
