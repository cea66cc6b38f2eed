/*
 * Connects AlarmClockFragment to its layout. The constructor looks up each required view and
 * stores it in the fragment's field, and gives the title, ring and delay views debouncing click
 * listeners that forward to the fragment's onClick. unbind clears those fields and listeners and
 * then runs the parent binding's unbind.
 */
package com.tx.txalmanac.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.contrarywind.view.WheelView;
import com.updrv.po.lifecalendar.R;

public class AlarmClockFragment_ViewBinding extends RemindCommonFragment_ViewBinding {
  private AlarmClockFragment target;

  /**
   * These views are kept so that unbind can detach the click listeners from the same views.
   */
  private View titleView;
  private View ringView;
  private View delayView;

  public AlarmClockFragment_ViewBinding(final AlarmClockFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_alarm_clock_title, "field 'mTvTitle' and method 'onClick'");
    target.mTvTitle = Utils.castView(view, R.id.tv_alarm_clock_title, "field 'mTvTitle'", TextView.class);
    titleView = view;
    // The debouncing listener drops rapid repeat taps, so a quick double tap does not run onClick
    // twice. onClick tells the three rows apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_alarm_clock_ring, "field 'mTvRing' and method 'onClick'");
    target.mTvRing = Utils.castView(view, R.id.tv_alarm_clock_ring, "field 'mTvRing'", TextView.class);
    ringView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_alarm_clock_delay, "field 'mTvDelay' and method 'onClick'");
    target.mTvDelay = Utils.castView(view, R.id.tv_alarm_clock_delay, "field 'mTvDelay'", TextView.class);
    delayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The list and both wheels are bound without listeners; AlarmClockFragment attaches its own
    // adapters to them.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRv'", RecyclerView.class);
    target.wvLeft = Utils.findRequiredViewAsType(source, R.id.wv_hour, "field 'wvLeft'", WheelView.class);
    target.wvRight = Utils.findRequiredViewAsType(source, R.id.wv_minute, "field 'wvRight'", WheelView.class);
  }

  @Override
  public void unbind() {
    AlarmClockFragment target = this.target;
    // Setting target to null before clearing makes a second unbind fail with IllegalStateException
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvRing = null;
    target.mTvDelay = null;
    target.mRv = null;
    target.wvLeft = null;
    target.wvRight = null;

    // Each listener is removed before its reference is dropped, so the views no longer call back
    // into the fragment.
    titleView.setOnClickListener(null);
    titleView = null;
    ringView.setOnClickListener(null);
    ringView = null;
    delayView.setOnClickListener(null);
    delayView = null;

    super.unbind();
  }
}
