/*
 * Binds SelectContactActivity's list, search box and divider view onto its fields after the base
 * binding, and clears them once on unbind.
 */
package com.tx.txalmanac.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.updrv.po.lifecalendar.R;

public class SelectContactActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SelectContactActivity target;

  public SelectContactActivity_ViewBinding(SelectContactActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mLv = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mLv'", ListView.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search_contact, "field 'mEtSearch'", EditText.class);
    // The divider is used as a plain View, so it is looked up without a type check.
    target.mLine = Utils.findRequiredView(source, R.id.view, "field 'mLine'");
  }

  @Override
  public void unbind() {
    SelectContactActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLv = null;
    target.mEtSearch = null;
    target.mLine = null;

    super.unbind();
  }
}
