/*
 * Looks up the activity's two RecyclerViews and its add title by id when constructed, after the
 * base binding has run, and sets them back to null on unbind before the base unbind runs.
 */
package com.tx.txalmanac.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.updrv.po.lifecalendar.R;

public class ModuleManagerActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ModuleManagerActivity target;

  public ModuleManagerActivity_ViewBinding(ModuleManagerActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type, and the
    // quoted field name goes into that error message.
    target.mRvAdded = Utils.findRequiredViewAsType(source, R.id.recyclerView_added, "field 'mRvAdded'", RecyclerView.class);
    target.mRvUnAdded = Utils.findRequiredViewAsType(source, R.id.recyclerView_unadded, "field 'mRvUnAdded'", RecyclerView.class);
    target.mTvAddTitle = Utils.findRequiredViewAsType(source, R.id.tv_add_title, "field 'mTvAddTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    ModuleManagerActivity target = this.target;
    // A second unbind call fails here because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvAdded = null;
    target.mRvUnAdded = null;
    target.mTvAddTitle = null;

    super.unbind();
  }
}
