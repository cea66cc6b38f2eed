/*
 * Connects a RemindCommonFragment to its inflated layout. The constructor looks up each view in
 * source, stores it in the fragment's fields, and wires clicks on the switch-remind layout to
 * onClickView. unbind reverses this: it clears every field it set, detaches the click listener,
 * and then lets the base binding clear its own part. A binding can be unbound only once.
 */
package com.tx.txalmanac.fragment;

import android.support.constraint.Group;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.updrv.po.lifecalendar.R;

public class RemindCommonFragment_ViewBinding extends BaseFragment_ViewBinding {
    /**
     * Holds the fragment until unbind; a null value afterwards marks the binding as cleared.
     */
    private RemindCommonFragment target;
    /**
     * Kept so unbind can remove the click listener attached in the constructor.
     */
    private View viewSwitchRemind;

    public RemindCommonFragment_ViewBinding(final RemindCommonFragment target, View source) {
        super(target, source);
        this.target = target;
        // Optional lookups return null when the layout lacks the id, so the fragment must
        // null-check these fields; only the switch-remind layout is looked up as required and
        // throws if absent.
        target.mRvFile = Utils.findOptionalViewAsType(source, R.id.recyclerView_file, "field 'mRvFile'", RecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.layout_switch_remind, "method 'onClickView'");
        target.mLayoutSwitchRemind = view;
        this.viewSwitchRemind = view;
        // The debouncing listener ignores clicks that arrive in quick succession, so a double tap
        // does not fire onClickView twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        target.mEtContent = Utils.findOptionalViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
        target.mEtTitle = Utils.findOptionalViewAsType(source, R.id.et_title, "field 'mEtTitle'", EditText.class);
        target.mTvStartTime = Utils.findOptionalViewAsType(source, R.id.tv_start_time, "field 'mTvStartTime'", TextView.class);
        target.mTvEndTime = Utils.findOptionalViewAsType(source, R.id.tv_end_time, "field 'mTvEndTime'", TextView.class);
        target.mTvRule = Utils.findOptionalViewAsType(source, R.id.tv_alarm_rule, "field 'mTvRule'", TextView.class);
        target.mTvRepeat = Utils.findOptionalViewAsType(source, R.id.tv_repeat, "field 'mTvRepeat'", TextView.class);
        // Plain findViewById with no type cast; it yields null when the layout has no such view.
        target.mLayoutEndTime = source.findViewById(R.id.layout_end_time);
        target.mTvRemindType = Utils.findOptionalViewAsType(source, R.id.tv_remind_type, "field 'mTvRemindType'", TextView.class);
        target.mGroupEndTime = Utils.findOptionalViewAsType(source, R.id.group_end_time, "field 'mGroupEndTime'", Group.class);
        target.mGroup = Utils.findOptionalViewAsType(source, R.id.group, "field 'mGroup'", Group.class);
        target.mTvSolarTitle = Utils.findOptionalViewAsType(source, R.id.tv_solar_title, "field 'mTvSolarTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        RemindCommonFragment target = this.target;
        // A second unbind throws instead of silently running again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mRvFile = null;
        target.mLayoutSwitchRemind = null;
        target.mEtContent = null;
        target.mEtTitle = null;
        target.mTvStartTime = null;
        target.mTvEndTime = null;
        target.mTvRule = null;
        target.mTvRepeat = null;
        target.mLayoutEndTime = null;
        target.mTvRemindType = null;
        target.mGroupEndTime = null;
        target.mGroup = null;
        target.mTvSolarTitle = null;
        // The listener is detached before the reference is dropped, so the view no longer reaches
        // the fragment through it.
        this.viewSwitchRemind.setOnClickListener(null);
        this.viewSwitchRemind = null;
        // The base binding clears its own fields last, after this subclass is done.
        super.unbind();
    }
}
