/*
 * Binds the schedule-detail views onto a ScheduleDetailActivity after the base binding has bound
 * its own views, and sends clicks on two header images to the activity's onClick. The constructor
 * stores the target and the two clickable views. unbind uses these references to clear the
 * activity's fields and detach the listeners before handing off to the base class. A binding can
 * be cleared only once.
 */
package com.tx.txalmanac.activity;

import android.support.constraint.Group;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.suke.widget.SwitchButton;
import com.tx.txalmanac.view.MyScrollView;
import com.updrv.po.lifecalendar.R;

public class ScheduleDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null only while bound; unbind sets it to null so that a second unbind call throws.
   */
  private ScheduleDetailActivity target;

  /**
   * Kept only so unbind can detach this view's click listener; the activity has no field for it.
   */
  private View viewHeaderRight;

  private View viewChooseBg;

  public ScheduleDetailActivity_ViewBinding(final ScheduleDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Butter Knife's findRequiredViewAsType fails when the id is missing from the layout or the
    // view has a different type; the quoted text names the field in that error.
    target.mTvDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_detail_title, "field 'mTvDetailTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvMinute = Utils.findRequiredViewAsType(source, R.id.tv_minute, "field 'mTvMinute'", TextView.class);
    target.mTvSecond = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'mTvSecond'", TextView.class);
    // The layout ids here (tv12, tv13, tv11) do not match the field names, so a layout change must
    // keep these ids.
    target.mTvMinuteTitle = Utils.findRequiredViewAsType(source, R.id.tv12, "field 'mTvMinuteTitle'", TextView.class);
    target.mTvSecondTitle = Utils.findRequiredViewAsType(source, R.id.tv13, "field 'mTvSecondTitle'", TextView.class);
    target.mGroup = Utils.findRequiredViewAsType(source, R.id.group, "field 'mGroup'", Group.class);
    target.mTvGuoqi = Utils.findRequiredViewAsType(source, R.id.tv11, "field 'mTvGuoqi'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_detail_time, "field 'mTvTime'", TextView.class);
    target.mTvLunar = Utils.findRequiredViewAsType(source, R.id.tv_start_time_lunar, "field 'mTvLunar'", TextView.class);
    target.mTvRule = Utils.findRequiredViewAsType(source, R.id.tv_detail_rule, "field 'mTvRule'", TextView.class);
    target.mTvRepeat = Utils.findRequiredViewAsType(source, R.id.tv_detail_repeat, "field 'mTvRepeat'", TextView.class);
    target.switchButton = Utils.findRequiredViewAsType(source, R.id.switchButton, "field 'switchButton'", SwitchButton.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRv'", RecyclerView.class);
    target.mIvBg = Utils.findRequiredViewAsType(source, R.id.iv_detail_bg, "field 'mIvBg'", ImageView.class);
    target.mTvRemindType = Utils.findRequiredViewAsType(source, R.id.tv_remind_type, "field 'mTvRemindType'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", MyScrollView.class);
    // The local variable view is reused for both click targets; each one is also saved in its own
    // field before it is overwritten.
    view = Utils.findRequiredView(source, R.id.iv_header_right, "method 'onClick'");
    viewHeaderRight = view;
    // The debouncing listener drops clicks that arrive in quick succession. Both views call the
    // same target.onClick, which must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_choose_bg, "method 'onClick'");
    viewChooseBg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ScheduleDetailActivity target = this.target;
    // Guards against a double unbind: the first call clears target, so a second call finds null
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDetailTitle = null;
    target.mTvContent = null;
    target.mTvMinute = null;
    target.mTvSecond = null;
    target.mTvMinuteTitle = null;
    target.mTvSecondTitle = null;
    target.mGroup = null;
    target.mTvGuoqi = null;
    target.mTvTime = null;
    target.mTvLunar = null;
    target.mTvRule = null;
    target.mTvRepeat = null;
    target.switchButton = null;
    target.mRv = null;
    target.mIvBg = null;
    target.mTvRemindType = null;
    target.mScrollView = null;

    // Listeners are removed so the detached views no longer reference the activity through these
    // anonymous classes.
    viewHeaderRight.setOnClickListener(null);
    viewHeaderRight = null;
    viewChooseBg.setOnClickListener(null);
    viewChooseBg = null;

    // Called last, so the base class clears its own bindings after this subclass has cleared its
    // fields.
    super.unbind();
  }
}
