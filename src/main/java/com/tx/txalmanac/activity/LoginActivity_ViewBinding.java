/*
 * Butter Knife binding for LoginActivity. The constructor finds the phone and code inputs, the
 * action views and the third-party title layout in the source view and stores them on the target.
 * It also routes clicks on six views to the target's single onClick through debouncing listeners.
 * unbind reverses this: it nulls the target's fields, detaches each listener, drops the held views
 * and then calls the base unbind. A second unbind throws because target is already null.
 */
package com.tx.txalmanac.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.updrv.po.lifecalendar.R;

public class LoginActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LoginActivity target;

  /**
   * These clickable views are kept only so unbind can remove their listeners.
   */
  private View getCodeView;

  private View weixinView;

  private View loginView;

  private View weiboView;

  private View privacyView;

  private View qqView;

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'mEtCode'", EditText.class);
    // findRequiredView throws if the id is missing from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_get_verify_code, "field 'mTvGetCode' and method 'onClick'");
    target.mTvGetCode = Utils.castView(view, R.id.tv_get_verify_code, "field 'mTvGetCode'", TextView.class);
    getCodeView = view;
    // DebouncingOnClickListener suppresses a repeat click that arrives before it re-enables
    // itself, so a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'mTvLogin' and method 'onClick'");
    target.mTvLogin = Utils.castView(view, R.id.tv_login, "field 'mTvLogin'", TextView.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLayoutThirdTitle = Utils.findRequiredView(source, R.id.layout_third_title, "field 'mLayoutThirdTitle'");
    view = Utils.findRequiredView(source, R.id.iv_weixin_auth, "field 'mIvWxLogin' and method 'onClick'");
    target.mIvWxLogin = Utils.castView(view, R.id.iv_weixin_auth, "field 'mIvWxLogin'", ImageView.class);
    weixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qq_auth, "field 'mIvQQLogin' and method 'onClick'");
    target.mIvQQLogin = Utils.castView(view, R.id.iv_qq_auth, "field 'mIvQQLogin'", ImageView.class);
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_weibo_auth, "field 'mIvWeiboLogin' and method 'onClick'");
    target.mIvWeiboLogin = Utils.castView(view, R.id.iv_weibo_auth, "field 'mIvWeiboLogin'", ImageView.class);
    weiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tv_user_privacy is bound only for its click; no field on LoginActivity holds it.
    view = Utils.findRequiredView(source, R.id.tv_user_privacy, "method 'onClick'");
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Guards against a second unbind, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPhone = null;
    target.mEtCode = null;
    target.mTvGetCode = null;
    target.mTvLogin = null;
    target.mLayoutThirdTitle = null;
    target.mIvWxLogin = null;
    target.mIvQQLogin = null;
    target.mIvWeiboLogin = null;

    // Listeners are detached before the views are dropped, because each anonymous listener
    // captures the activity and would otherwise stay reachable from the view tree.
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    weixinView.setOnClickListener(null);
    weixinView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    weiboView.setOnClickListener(null);
    weiboView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;

    // The base unbind runs last, after this class's own bindings are cleared.
    super.unbind();
  }
}
