/*
 * Butter Knife binding for AlarmClockDetailActivity. The constructor looks up seven views into the
 * activity's fields and wires the edit and choose-background buttons to its onClick, and unbind
 * reverses both steps.
 */
package com.tx.txalmanac.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.suke.widget.SwitchButton;
import com.updrv.po.lifecalendar.R;

public class AlarmClockDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Kept so unbind can clear the activity's fields; null means the bindings were already cleared.
   */
  private AlarmClockDetailActivity target;

  private View viewHeaderRight;

  private View viewChooseBg;

  public AlarmClockDetailActivity_ViewBinding(final AlarmClockDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout, with a message naming
    // the field.
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.switchButton = Utils.findRequiredViewAsType(source, R.id.switchButton, "field 'switchButton'", SwitchButton.class);
    target.mTvClockTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvClockTitle'", TextView.class);
    target.mTvRepeat = Utils.findRequiredViewAsType(source, R.id.tv_repeat, "field 'mTvRepeat'", TextView.class);
    target.mTvRingName = Utils.findRequiredViewAsType(source, R.id.tv_ring_name, "field 'mTvRingName'", TextView.class);
    target.mTvDelay = Utils.findRequiredViewAsType(source, R.id.tv_delay, "field 'mTvDelay'", TextView.class);
    target.mIvBg = Utils.findRequiredViewAsType(source, R.id.iv_detail_bg, "field 'mIvBg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_header_right, "method 'onClick'");
    viewHeaderRight = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap does not open the editor or
    // dialog twice.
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
    AlarmClockDetailActivity target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTime = null;
    target.switchButton = null;
    target.mTvClockTitle = null;
    target.mTvRepeat = null;
    target.mTvRingName = null;
    target.mTvDelay = null;
    target.mIvBg = null;

    // Clearing the listeners stops the views from keeping the activity reachable through the
    // anonymous classes.
    viewHeaderRight.setOnClickListener(null);
    viewHeaderRight = null;
    viewChooseBg.setOnClickListener(null);
    viewChooseBg = null;

    // The base binding is released last, after this class's own fields.
    super.unbind();
  }
}
