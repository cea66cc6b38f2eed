/*
 * Binds YiJiCategoryDialog's question text view from source by id, and clears it on unbind.
 */
package com.tx.txalmanac.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.updrv.po.lifecalendar.R;

public class YiJiCategoryDialog_ViewBinding implements Unbinder {
  private YiJiCategoryDialog target;

  public YiJiCategoryDialog_ViewBinding(YiJiCategoryDialog target, View source) {
    this.target = target;

    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_dialog_question, "field 'tvQuestion'", TextView.class);
  }

  @Override
  public void unbind() {
    YiJiCategoryDialog target = this.target;
    // A repeated unbind fails here, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvQuestion = null;
  }
}
