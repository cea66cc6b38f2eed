/*
 * Extends the base binder for BaseHomeFragment: the parent constructor binds the header, then this
 * one binds the weather views and wires two click targets to onClickView. unbind clears its own
 * fields and listeners before the parent clears the header.
 */
package com.tx.txalmanac.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.updrv.po.lifecalendar.R;

public class BaseHomeFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Kept separately because the parent's target field is private.
   */
  private BaseHomeFragment target;

  /**
   * Held so unbind can remove the click listeners.
   */
  private View viewChooseTime;

  private View viewWeather;

  @UiThread
  public BaseHomeFragment_ViewBinding(final BaseHomeFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Required lookups throw if the id is missing or has the wrong type.
    target.mIvWeaherIcon = Utils.findRequiredViewAsType(source, R.id.iv_weather_icon, "field 'mIvWeaherIcon'", ImageView.class);
    target.mTvWeatherTemp = Utils.findRequiredViewAsType(source, R.id.tv_weather_temperature, "field 'mTvWeatherTemp'", TextView.class);
    target.mTvWeatherCity = Utils.findRequiredViewAsType(source, R.id.tv_weather_city, "field 'mTvWeatherCity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_almanac_choose_time, "method 'onClickView'");
    viewChooseTime = view;
    // The debouncing listener drops quick repeat clicks before forwarding to onClickView.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_weather, "method 'onClickView'");
    viewWeather = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BaseHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvWeaherIcon = null;
    target.mTvWeatherTemp = null;
    target.mTvWeatherCity = null;

    // Removing the listeners stops the views from keeping a reference to the fragment.
    viewChooseTime.setOnClickListener(null);
    viewChooseTime = null;
    viewWeather.setOnClickListener(null);
    viewWeather = null;

    // Called last, after this binder's own state is cleared.
    super.unbind();
  }
}
