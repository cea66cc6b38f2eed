/*
 * Connects CompassFragment's annotated fields and its onClick to the inflated layout. The
 * constructor looks up each view as required, casts it into the matching fragment field and, for
 * the six clickable ids, installs a listener that forwards to target.onClick. The clickable views
 * are also kept in this object's own fields so their listeners can be removed later. unbind may
 * run once: it clears the fragment fields, detaches every listener, then lets the parent binding
 * release its own views.
 */
package com.tx.txalmanac.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tx.txalmanac.view.CompassView;
import com.updrv.po.lifecalendar.R;

public class CompassFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Non-null from construction until unbind, which uses null to detect a second call.
   */
  private CompassFragment target;

  private View viewXishen;

  private View viewCaishen;

  private View viewFushen;

  private View viewYangGui;

  private View viewYinGui;

  /**
   * The confirm-position view has no fragment field, so this reference is the only way unbind can
   * reach it.
   */
  private View viewConfirmPosition;

  public CompassFragment_ViewBinding(final CompassFragment target, View source) {
    super(target, source);
    this.target = target;

    View view;
    target.mTvPositionTitle = Utils.findRequiredViewAsType(source, R.id.tv_position_title, "field 'mTvPositionTitle'", TextView.class);
    target.mTvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_position_subtitle, "field 'mTvSubtitle'", TextView.class);
    target.mCompassView = Utils.findRequiredViewAsType(source, R.id.compassView, "field 'mCompassView'", CompassView.class);
    // Looked up once and used for both the field and the listener; the description string names
    // both uses in the error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.tv_xishen, "field 'mTvXishen' and method 'onClick'");
    target.mTvXishen = Utils.castView(view, R.id.tv_xishen, "field 'mTvXishen'", TextView.class);
    viewXishen = view;
    // DebouncingOnClickListener filters rapid repeat clicks before doClick forwards them to the
    // fragment's shared handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_caishen, "field 'mTvCaishen' and method 'onClick'");
    target.mTvCaishen = Utils.castView(view, R.id.tv_caishen, "field 'mTvCaishen'", TextView.class);
    viewCaishen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fushen, "field 'mTvFushen' and method 'onClick'");
    target.mTvFushen = Utils.castView(view, R.id.tv_fushen, "field 'mTvFushen'", TextView.class);
    viewFushen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yanggui, "field 'mTvYangGui' and method 'onClick'");
    target.mTvYangGui = Utils.castView(view, R.id.tv_yanggui, "field 'mTvYangGui'", TextView.class);
    viewYangGui = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yingui, "field 'mTvYinGui' and method 'onClick'");
    target.mTvYinGui = Utils.castView(view, R.id.tv_yingui, "field 'mTvYinGui'", TextView.class);
    viewYinGui = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm_position, "method 'onClick'");
    viewConfirmPosition = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CompassFragment target = this.target;
    // A second unbind throws instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

      target.mTvPositionTitle = null;
      target.mTvSubtitle = null;
      target.mCompassView = null;
      target.mTvXishen = null;
      target.mTvCaishen = null;
      target.mTvFushen = null;
      target.mTvYangGui = null;
      target.mTvYinGui = null;

    // The anonymous listeners capture target, so removing them stops the held views from keeping
    // the fragment reachable.
    viewXishen.setOnClickListener(null);
    viewXishen = null;
    viewCaishen.setOnClickListener(null);
    viewCaishen = null;
    viewFushen.setOnClickListener(null);
    viewFushen = null;
    viewYangGui.setOnClickListener(null);
    viewYangGui = null;
    viewYinGui.setOnClickListener(null);
    viewYinGui = null;
    viewConfirmPosition.setOnClickListener(null);
    viewConfirmPosition = null;

    // The parent unbind runs last, after this level's fields are cleared.
    super.unbind();
  }
}
