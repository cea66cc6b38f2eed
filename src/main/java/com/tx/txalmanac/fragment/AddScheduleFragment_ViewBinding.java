/*
 * Wires four layout rows of AddScheduleFragment to its onClickView through debouncing click
 * listeners, after the parent binding has done its own setup. unbind reverses this: it detaches
 * each listener, drops the view references and then calls the parent's unbind.
 */
package com.tx.txalmanac.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.updrv.po.lifecalendar.R;

public class AddScheduleFragment_ViewBinding extends RemindCommonFragment_ViewBinding {
    private AddScheduleFragment target;

    private View layoutStartTime;
    private View layoutEndTime;
    private View layoutAlarmRule;
    private View layoutAlarmRepeat;

    public AddScheduleFragment_ViewBinding(final AddScheduleFragment target, View source) {
        super(target, source);

        this.target = target;

        View view;
        layoutStartTime = Utils.findRequiredView(source, R.id.layout_start_time, "method 'onClickView'");
        layoutStartTime.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        // layout_end_time is wired to the same handler, although onClickView's switch has no case
        // for it, so only the superclass handling runs.
        view = layoutEndTime = Utils.findRequiredView(source, R.id.layout_end_time, "method 'onClickView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        view = layoutAlarmRule = Utils.findRequiredView(source, R.id.layout_alarm_rule, "method 'onClickView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        view = layoutAlarmRepeat = Utils.findRequiredView(source, R.id.layout_alarm_repeat, "method 'onClickView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Because target is nulled on the first call, a second unbind throws instead of clearing
        // again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;


        layoutStartTime.setOnClickListener(null);
        layoutStartTime = null;
        layoutEndTime.setOnClickListener(null);
        layoutEndTime = null;
        layoutAlarmRule.setOnClickListener(null);
        layoutAlarmRule = null;
        layoutAlarmRepeat.setOnClickListener(null);
        layoutAlarmRepeat = null;
        super.unbind();
    }
}
