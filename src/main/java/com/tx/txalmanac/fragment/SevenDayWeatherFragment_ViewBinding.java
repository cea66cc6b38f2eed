/*
 * Binds SevenDayWeatherFragment's twelve view fields to views in its layout and clears them again
 * on unbind. Every lookup is required, so inflating a layout that lacks any of these ids fails in
 * the constructor rather than later in showWeather. unbind throws if called twice, nulls each
 * field, and finally hands over to the base binding. No click listeners are attached here, so
 * there is nothing to detach.
 */
package com.tx.txalmanac.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.tx.txalmanac.view.MyViewGroupLimitRow;
import com.updrv.po.lifecalendar.R;

public class SevenDayWeatherFragment_ViewBinding extends BaseFragment_ViewBinding {
    /**
     * Non-null between construction and unbind; clearing it is what makes a second unbind throw.
     */
    private SevenDayWeatherFragment target;

    public SevenDayWeatherFragment_ViewBinding(SevenDayWeatherFragment target, View source) {
        super(target, source);
        this.target = target;
        // findRequiredViewAsType throws IllegalStateException naming the field when the id is
        // missing or the view has another type.
        target.mTvWeather = Utils.findRequiredViewAsType(source, R.id.tv_sevenday_weather, "field 'mTvWeather'", TextView.class);
        target.mTvWind = Utils.findRequiredViewAsType(source, R.id.tv_sevenday_wind, "field 'mTvWind'", TextView.class);
        target.mTvTemperature = Utils.findRequiredViewAsType(source, R.id.tv_sevenday_temperature, "field 'mTvTemperature'", TextView.class);
        target.mTvNongli = Utils.findRequiredViewAsType(source, R.id.tv_sevenday_nongli, "field 'mTvNongli'", TextView.class);
        target.mTvJinian = Utils.findRequiredViewAsType(source, R.id.tv_sevenday_jinian, "field 'mTvJinian'", TextView.class);
        target.mViewGroupYi = Utils.findRequiredViewAsType(source, R.id.viewGroup_limitRow_yi, "field 'mViewGroupYi'", MyViewGroupLimitRow.class);
        target.mViewGroupJi = Utils.findRequiredViewAsType(source, R.id.viewGroup_limitRow_ji, "field 'mViewGroupJi'", MyViewGroupLimitRow.class);
        target.mIvWeather = Utils.findRequiredViewAsType(source, R.id.iv_sevenday_weather, "field 'mIvWeather'", ImageView.class);
        target.mLayoutYi = Utils.findRequiredViewAsType(source, R.id.layout_yi, "field 'mLayoutYi'", LinearLayout.class);
        target.mLayoutJi = Utils.findRequiredViewAsType(source, R.id.layout_ji, "field 'mLayoutJi'", LinearLayout.class);
        target.mIvYi = Utils.findRequiredViewAsType(source, R.id.iv_yi, "field 'mIvYi'", ImageView.class);
        target.mIvJi = Utils.findRequiredViewAsType(source, R.id.iv_ji, "field 'mIvJi'", ImageView.class);
    }

    @Override
    public void unbind() {
        SevenDayWeatherFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target reference is dropped before the fields are cleared, so the binding no longer
        // holds the fragment.
        this.target = null;
        target.mTvWeather = null;
        target.mTvWind = null;
        target.mTvTemperature = null;
        target.mTvNongli = null;
        target.mTvJinian = null;
        target.mViewGroupYi = null;
        target.mViewGroupJi = null;
        target.mIvWeather = null;
        target.mLayoutYi = null;
        target.mLayoutJi = null;
        target.mIvYi = null;
        target.mIvJi = null;
        // The base binding is cleared last.
        super.unbind();
    }
}
