/*
 * ButterKnife binding for BaseActivity's header. The constructor fills the activity's view fields
 * from a root view, which is the window's decor view by default, and attaches a debounced click on
 * the back icon. unbind() nulls every field and removes that listener. unbind may run only once,
 * and a second call throws.
 */
package com.tx.txalmanac.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.updrv.po.lifecalendar.R;

/**
 * Binds BaseActivity's header views and routes clicks on the back icon to back(). Every lookup
 * is optional, so an id missing from the layout leaves its field null.
 */
public class BaseActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes it the flag that turns a second unbind into an
   * IllegalStateException.
   */
  private BaseActivity target;

  /**
   * Kept only so unbind can remove the click listener set on it.
   */
  private View viewBack;

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseActivity_ViewBinding(final BaseActivity target, View source) {
    this.target = target;

    target.mIvClose = Utils.findOptionalViewAsType(source, R.id.iv_header_left, "field 'mIvClose'", ImageView.class);
    // Plain findViewById here and for the header line, because a View field needs no type check; a
    // missing id simply leaves null.
    target.mViewStatusBarPlace = source.findViewById(R.id.view_status_bar_place);
    target.mIvRight = Utils.findOptionalViewAsType(source, R.id.iv_header_right, "field 'mIvRight'", ImageView.class);
    target.mIvMid = Utils.findOptionalViewAsType(source, R.id.iv_header_mid, "field 'mIvMid'", ImageView.class);
    target.mTvTitle = Utils.findOptionalViewAsType(source, R.id.tv_header_mid, "field 'mTvTitle'", TextView.class);
    target.mTvRightTitle = Utils.findOptionalViewAsType(source, R.id.tv_header_right, "field 'mTvRightTitle'", TextView.class);
    target.mLayoutHeader = Utils.findOptionalViewAsType(source, R.id.layout_header_container, "field 'mLayoutHeader'", RelativeLayout.class);
    target.mLayoutHeaderOuter = Utils.findOptionalViewAsType(source, R.id.layout_header, "field 'mLayoutHeaderOuter'", LinearLayout.class);
    target.mViewHeaderLine = source.findViewById(R.id.view_header_line);
    View view = source.findViewById(R.id.iv_header_left);
    if (view != null) {
      viewBack = view;
      // DebouncingOnClickListener ignores rapid repeat taps, so a quick double tap calls back()
      // once rather than finishing twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.back(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvClose = null;
    target.mViewStatusBarPlace = null;
    target.mIvRight = null;
    target.mIvMid = null;
    target.mTvTitle = null;
    target.mTvRightTitle = null;
    target.mLayoutHeader = null;
    target.mLayoutHeaderOuter = null;
    target.mViewHeaderLine = null;

    // Set only when the layout had the back icon, so a layout without it has nothing to unhook.
    if (viewBack != null) {
      viewBack.setOnClickListener(null);
      viewBack = null;
    }
  }
}
