/*
 * Binds BianqianDetailActivity's title, time and rich text views from the inflated layout, and
 * sends debounced clicks on the header's right button to its onClick; unbind undoes this.
 */
package com.tx.txalmanac.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sendtion.xrichtext.RichTextView;
import com.updrv.po.lifecalendar.R;

public class BianqianDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BianqianDetailActivity target;

  private View viewHeaderRight;

  public BianqianDetailActivity_ViewBinding(BianqianDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the message names
    // the field.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_bianqian_title, "field 'mTvTitle'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_item_bianqian_time, "field 'mTvTime'", TextView.class);
    target.mRichTextView = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mRichTextView'", RichTextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_header_right, "method 'onClick'");
    viewHeaderRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    BianqianDetailActivity target = this.target;
    // A second unbind throws; target is cleared first so this check holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvTime = null;
    target.mRichTextView = null;

    // Removing the listener drops its reference to the activity.
    viewHeaderRight.setOnClickListener(null);
    viewHeaderRight = null;

    super.unbind();
  }
}
