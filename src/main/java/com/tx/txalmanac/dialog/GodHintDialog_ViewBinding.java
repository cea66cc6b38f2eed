/*
 * Assigns GodHintDialog's title and content text views from a source view by id, and clears them
 * on unbind.
 */
package com.tx.txalmanac.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.updrv.po.lifecalendar.R;

public class GodHintDialog_ViewBinding implements Unbinder {
  private GodHintDialog target;

  public GodHintDialog_ViewBinding(GodHintDialog target, View source) {
    this.target = target;

    // Both lookups are required and throw, naming the field, if the id is missing or the view is
    // not a TextView.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    GodHintDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind hits the check above and throws.
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;
  }
}
