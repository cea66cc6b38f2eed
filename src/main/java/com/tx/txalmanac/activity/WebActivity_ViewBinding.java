/*
 * Binds WebActivity's header right icon to onClickRight through a RightClickListener, on top of
 * the base binding, and removes that listener again in unbind.
 */
package com.tx.txalmanac.activity;

import android.view.View;

import butterknife.internal.Utils;

import com.updrv.po.lifecalendar.R;

public class WebActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WebActivity activity;

  private View rightButton;

  public WebActivity_ViewBinding(WebActivity activity, View view) {
    super(activity, view);
    this.activity = activity;

    View right = Utils.findRequiredView(view, R.id.iv_header_right, "method 'onClickRight'");
    rightButton = right;
    right.setOnClickListener(new RightClickListener(this, activity));
  }

  @Override
  public void unbind() {
    // Clearing activity on the first unbind makes any second call throw.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    rightButton.setOnClickListener(null);
    rightButton = null;

    super.unbind();
  }
}
