/*
 * ButterKnife binding for SplashActivity: after the BaseActivity binding, it looks up R.id.splash
 * in the source view as a required ImageView and stores it in mImageView. unbind clears that field
 * and then the base binding; a second unbind throws IllegalStateException.
 */
package com.tx.txalmanac.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.updrv.po.lifecalendar.R;

public class SplashActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SplashActivity activity;

  public SplashActivity_ViewBinding(SplashActivity activity, View source) {
    super(activity, source);

    this.activity = activity;

    activity.mImageView = Utils.findRequiredViewAsType(source, R.id.splash, "field 'mImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    SplashActivity activity = this.activity;
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.mImageView = null;

    super.unbind();
  }
}
