/*
 * Binds AddAlarmCategoryActivity's views. The picture ImageView is both the mIvPic field and a
 * click target, and the name EditText is a field. The header's right text view only forwards
 * clicks. Both click targets reach target.onClick through debouncing listeners, and onClick tells
 * them apart by view id. unbind nulls the fields and detaches both listeners before running the
 * base unbind, and it throws if called twice.
 */
package com.tx.txalmanac.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.updrv.po.lifecalendar.R;

public class AddAlarmCategoryActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AddAlarmCategoryActivity target;

  private View viewDefaultPic;

  private View viewHeaderRight;

  public AddAlarmCategoryActivity_ViewBinding(final AddAlarmCategoryActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // One lookup serves both the field and the click binding, and the view is cast to ImageView
    // after it is found.
    view = Utils.findRequiredView(source, R.id.iv_default_pic, "field 'mIvPic' and method 'onClick'");
    target.mIvPic = Utils.castView(view, R.id.iv_default_pic, "field 'mIvPic'", ImageView.class);
    viewDefaultPic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_input_category, "field 'mEtName'", EditText.class);
    // This view is only a click target here; no field on the target is set from it.
    view = Utils.findRequiredView(source, R.id.tv_header_right, "method 'onClick'");
    viewHeaderRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddAlarmCategoryActivity target = this.target;
    // target is cleared right after this check, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvPic = null;
    target.mEtName = null;

    // Both listeners are detached so the views no longer call into the unbound activity.
    viewDefaultPic.setOnClickListener(null);
    viewDefaultPic = null;
    viewHeaderRight.setOnClickListener(null);
    viewHeaderRight = null;

    super.unbind();
  }
}
