/*
 * Binds the views of MyFragment's layout to its fields and click handler, on top of the base
 * fragment binding. The constructor looks up each required view in the source view and casts it
 * into a field of the target. It also gives five views a debouncing click listener that forwards
 * to the target's onClick. Those five views are kept in fields so unbind can detach their
 * listeners. unbind nulls the target fields, clears the listeners and then hands over to the base
 * unbind, and it can run only once per binding.
 */
package com.tx.txalmanac.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.updrv.po.lifecalendar.R;

public class MyFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Held until unbind and null afterwards, which is how a second unbind call is detected.
   */
  private MyFragment target;

  /**
   * Clickable views are stored apart from the target fields because iv_setting and view_user_info
   * have no target field, yet their listeners still need removing in unbind.
   */
  private View viewAvatar;

  private View viewAd;

  private View viewSetting;

  private View viewEditSignature;

  private View viewUserInfo;

  public MyFragment_ViewBinding(final MyFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The description string is used only in the error raised when the view is missing or has the
    // wrong type.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar' and method 'onClick'");
    target.mIvAvatar = Utils.castView(view, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    viewAvatar = view;
    // Every bound click goes through ButterKnife's debouncing listener, which ignores further
    // clicks until it re-enables itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'mTvUsername'", TextView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRv'", RecyclerView.class);
    target.mViewStatusBarPlace = Utils.findRequiredView(source, R.id.view_status_bar_place, "field 'mViewStatusBarPlace'");
    view = Utils.findRequiredView(source, R.id.iv_ad, "field 'mIvAd' and method 'onClick'");
    target.mIvAd = Utils.castView(view, R.id.iv_ad, "field 'mIvAd'", ImageView.class);
    viewAd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEtSignature = Utils.findRequiredViewAsType(source, R.id.et_signature, "field 'mEtSignature'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_edit_signature, "field 'mIvEdit' and method 'onClick'");
    target.mIvEdit = Utils.castView(view, R.id.iv_edit_signature, "field 'mIvEdit'", ImageView.class);
    viewEditSignature = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRvHeader = Utils.findRequiredViewAsType(source, R.id.recyclerView1, "field 'mRvHeader'", RecyclerView.class);
    // Bound only for its click; the target keeps no field for this view.
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'onClick'");
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_user_info, "method 'onClick'");
    viewUserInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MyFragment target = this.target;
    // A second call finds target already nulled by the first and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAvatar = null;
    target.mTvUsername = null;
    target.mSmartRefreshLayout = null;
    target.mRv = null;
    target.mViewStatusBarPlace = null;
    target.mIvAd = null;
    target.mEtSignature = null;
    target.mIvEdit = null;
    target.mRvHeader = null;

    viewAvatar.setOnClickListener(null);
    viewAvatar = null;
    viewAd.setOnClickListener(null);
    viewAd = null;
    viewEditSignature.setOnClickListener(null);
    viewEditSignature = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
    viewUserInfo.setOnClickListener(null);
    viewUserInfo = null;

    // The base binding is released last, after this class's own fields and listeners.
    super.unbind();
  }
}
