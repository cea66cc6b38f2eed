/*
 * Butter Knife binding that looks up the RecyclerView into mRv on construction and clears it on
 * unbind; calling unbind a second time throws IllegalStateException.
 */
package com.tx.txalmanac.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.updrv.po.lifecalendar.R;

public class AlarmRuleActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AlarmRuleActivity target;

  public AlarmRuleActivity_ViewBinding(AlarmRuleActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AlarmRuleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;

    super.unbind();
  }
}
