/*
 * Click handler that WebActivity_ViewBinding attaches to the header's right icon; the debouncing
 * base class filters repeated clicks and passes accepted ones to the share action.
 */
package com.tx.txalmanac.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RightClickListener extends DebouncingOnClickListener {
  final WebActivity_ViewBinding binding;
  final WebActivity activity;

  RightClickListener(WebActivity_ViewBinding binding, WebActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View doClick) {
    activity.onClickRight();
  }
}
