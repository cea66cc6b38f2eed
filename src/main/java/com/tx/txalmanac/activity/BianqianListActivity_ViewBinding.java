/*
 * Binds BianqianListActivity's expandable list, empty-text view and empty-state layout. It sends
 * debounced clicks on the empty-state layout and on the header's right and middle views to the
 * activity's onClick. unbind clears the fields and listeners and throws if called a second time.
 */
package com.tx.txalmanac.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.updrv.po.lifecalendar.R;

public class BianqianListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BianqianListActivity target;

  private View viewNoAlarm;

  private View viewHeaderRight;

  private View viewHeaderMid;

  public BianqianListActivity_ViewBinding(BianqianListActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the message names
    // the field.
    target.mExpandableListView = Utils.findRequiredViewAsType(source, R.id.expandableListView, "field 'mExpandableListView'", ExpandableListView.class);
    target.mTvNodata = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'mTvNodata'", TextView.class);
    View view;
    // The empty-state layout is both a bound field and a click target, so the same view is stored
    // in two places.
    view = Utils.findRequiredView(source, R.id.layout_no_alarm, "field 'mLayoutNodata' and method 'onClick'");
    target.mLayoutNodata = view;
    viewNoAlarm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_header_right, "method 'onClick'");
    viewHeaderRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_header_mid, "method 'onClick'");
    viewHeaderMid = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    BianqianListActivity target = this.target;
    // Clearing target before anything else makes any later unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields and each listener drops every reference this binding set,
    // before the base binding clears its own.
    target.mExpandableListView = null;
    target.mTvNodata = null;
    target.mLayoutNodata = null;

    viewNoAlarm.setOnClickListener(null);
    viewNoAlarm = null;
    viewHeaderRight.setOnClickListener(null);
    viewHeaderRight = null;
    viewHeaderMid.setOnClickListener(null);
    viewHeaderMid = null;

    super.unbind();
  }
}
