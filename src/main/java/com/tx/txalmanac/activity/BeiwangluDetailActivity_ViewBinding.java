/*
 * Connects BeiwangluDetailActivity to its layout. The constructor looks up each annotated view by
 * id, casts it to the field's type, and wires both header buttons to target.onClick through
 * debouncing listeners. unbind undoes this, clearing fields and listeners, and may run only once.
 */
package com.tx.txalmanac.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tx.txalmanac.view.MyScrollView;
import com.updrv.po.lifecalendar.R;

public class BeiwangluDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BeiwangluDetailActivity target;

  /**
   * The click views are kept so unbind can detach their listeners.
   */
  private View headerRightView;

  private View chooseBgView;

  public BeiwangluDetailActivity_ViewBinding(final BeiwangluDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails, naming the quoted field, if the id is missing or the view is
    // of the wrong type.
    target.mTvDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_detail_title, "field 'mTvDetailTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_detail_time, "field 'mTvTime'", TextView.class);
    target.mIvBg = Utils.findRequiredViewAsType(source, R.id.iv_detail_bg, "field 'mIvBg'", ImageView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRv'", RecyclerView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", MyScrollView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_header_right, "method 'onClick'");
    headerRightView = view;
    // Debouncing listeners drop a click that follows another too closely, so a double tap opens
    // the edit screen or the dialog only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_choose_bg, "method 'onClick'");
    chooseBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BeiwangluDetailActivity target = this.target;
    // A second unbind throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDetailTitle = null;
    target.mTvContent = null;
    target.mTvTime = null;
    target.mIvBg = null;
    target.mRv = null;
    target.mScrollView = null;

    headerRightView.setOnClickListener(null);
    headerRightView = null;
    chooseBgView.setOnClickListener(null);
    chooseBgView = null;

    // The base binding is cleared last, after this class's own fields and listeners.
    super.unbind();
  }
}
