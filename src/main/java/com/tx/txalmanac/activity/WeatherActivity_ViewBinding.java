/*
 * Wires the add-address layout and the share icon to WeatherActivity.onClick through debouncing
 * listeners. It keeps both views so unbind can detach their listeners and drop the references.
 * findRequiredView fails when either view is missing from the source layout. unbind clears target
 * first, so a second call throws IllegalStateException.
 */
package com.tx.txalmanac.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.updrv.po.lifecalendar.R;

public class WeatherActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WeatherActivity target;

  private View view2131296612;

  private View view2131296576;

  public WeatherActivity_ViewBinding(final WeatherActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.layout_add_address, "method 'onClick'");
    view2131296612 = view;
    // Debouncing drops rapid repeat taps before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_weather_share, "method 'onClick'");
    view2131296576 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WeatherActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    view2131296612.setOnClickListener(null);
    view2131296612 = null;
    view2131296576.setOnClickListener(null);
    view2131296576 = null;
    super.unbind();
  }
}
