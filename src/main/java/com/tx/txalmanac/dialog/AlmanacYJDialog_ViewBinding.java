/*
 * Assigns AlmanacYJDialog's five view fields from a source view by id, and clears them again on
 * unbind.
 */
package com.tx.txalmanac.dialog;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.updrv.po.lifecalendar.R;

public class AlmanacYJDialog_ViewBinding implements Unbinder {
  private AlmanacYJDialog target;

  public AlmanacYJDialog_ViewBinding(AlmanacYJDialog target, View source) {
    this.target = target;

    // Each lookup is required: findRequiredViewAsType throws an exception naming the field when
    // the id is absent or the view has another type, so the layout must contain all five ids.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_yj, "field 'recyclerView'", GridView.class);
    target.tvYjName = Utils.findRequiredViewAsType(source, R.id.tv_yj_name, "field 'tvYjName'", TextView.class);
    target.tvExplain = Utils.findRequiredViewAsType(source, R.id.tv_yj_explain, "field 'tvExplain'", TextView.class);
    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_dialog_header_title, "field 'tvHeaderTitle'", TextView.class);
    target.tvJiriQuery = Utils.findRequiredViewAsType(source, R.id.tv_jiri_query, "field 'tvJiriQuery'", TextView.class);
  }

  @Override
  public void unbind() {
    AlmanacYJDialog target = this.target;
    // A second unbind throws instead of passing silently. target is cleared first so that this
    // binding no longer refers to the dialog.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the dialog's view fields are null, so no dialog method may use them after
    // unbind.
    target.recyclerView = null;
    target.tvYjName = null;
    target.tvExplain = null;
    target.tvHeaderTitle = null;
    target.tvJiriQuery = null;
  }
}
