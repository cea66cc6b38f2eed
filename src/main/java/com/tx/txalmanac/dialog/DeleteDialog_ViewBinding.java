/*
 * Fills the three text-view fields of a DeleteDialog from a view tree and clears them again on
 * unbind. The instance holds the dialog only until unbind runs.
 */
package com.tx.txalmanac.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.updrv.po.lifecalendar.R;

public class DeleteDialog_ViewBinding implements Unbinder {
  private DeleteDialog target;

  public DeleteDialog_ViewBinding(DeleteDialog target, View source) {
    // Every view is required: a missing or mistyped id throws at bind time.
    this.target = target;

    target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
  }

  @Override
  public void unbind() {
    // unbind works only once: a second call finds target already null and throws. After it, the
    // dialog's click setters would hit null fields.
    DeleteDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEdit = null;
    target.tvDelete = null;
    target.tvDetail = null;
  }
}
