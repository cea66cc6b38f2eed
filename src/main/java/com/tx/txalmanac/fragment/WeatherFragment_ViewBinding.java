/*
 * Wires only a click handler for WeatherFragment: the iv_7day view forwards debounced clicks to
 * onClick, and unbind detaches that listener. The view is required, so a layout without it fails
 * in the constructor.
 */
package com.tx.txalmanac.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.updrv.po.lifecalendar.R;

public class WeatherFragment_ViewBinding extends BaseFragment_ViewBinding {
    private WeatherFragment target;
    /**
     * Kept only so unbind can remove the listener.
     */
    private View view7Day;

    public WeatherFragment_ViewBinding(final WeatherFragment target, View source) {
        super(target, source);
        this.target = target;
        View view = Utils.findRequiredView(source, R.id.iv_7day, "method 'onClick'");
        this.view7Day = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // If unbind is called twice, it throws rather than clearing again.
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        this.view7Day.setOnClickListener(null);
        this.view7Day = null;
        super.unbind();
    }
}
