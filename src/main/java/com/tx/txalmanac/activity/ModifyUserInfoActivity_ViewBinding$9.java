package com.tx.txalmanac.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Handles clicks on the live place row and passes them to target.onClick. The base class drops
 * repeated clicks.
 */
class ModifyUserInfoActivity_ViewBinding$9 extends DebouncingOnClickListener {
  final ModifyUserInfoActivity_ViewBinding binding;

  final ModifyUserInfoActivity target;

  ModifyUserInfoActivity_ViewBinding$9(ModifyUserInfoActivity_ViewBinding binding,
      ModifyUserInfoActivity target) {
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.onClick(view);
  }
}
