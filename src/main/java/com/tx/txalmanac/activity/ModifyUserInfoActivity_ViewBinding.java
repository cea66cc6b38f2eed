package com.tx.txalmanac.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.updrv.po.lifecalendar.R;

/**
 * Connects ModifyUserInfoActivity to its layout: it fills the view fields and sends clicks on
 * eleven views to target.onClick. unbind undoes all of this, and may run only once.
 */
public class ModifyUserInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * This is non-null while the views are bound. unbind sets it to null, and a second unbind then
   * throws.
   */
  private ModifyUserInfoActivity target;

  /**
   * The clickable views are kept in fields so unbind can remove their listeners later.
   */
  private View layoutAvatarView;

  private View layoutNicknameView;

  private View layoutActualNameView;

  private View layoutBirthDayView;

  private View layoutBirthPlaceView;

  private View layoutLivePlaceView;

  private View layoutWeixinBindView;

  private View layoutQQBindView;

  private View layoutWeiboBindView;

  private View logoutView;

  private View layoutSwitchGenderView;

  public ModifyUserInfoActivity_ViewBinding(ModifyUserInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if source lacks the id or the view has another type. A layout
    // change that removes or retypes one of these views fails here, at bind time.
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
    target.mTvBirthDay = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'mTvBirthDay'", TextView.class);
    target.mTvBirthPlace = Utils.findRequiredViewAsType(source, R.id.tv_birth_place, "field 'mTvBirthPlace'", TextView.class);
    target.mTvLivePlace = Utils.findRequiredViewAsType(source, R.id.tv_live_place, "field 'mTvLivePlace'", TextView.class);
    target.mTvWeixinBind = Utils.findRequiredViewAsType(source, R.id.tv_weixin_bind, "field 'mTvWeixinBind'", TextView.class);
    target.mTvQQBind = Utils.findRequiredViewAsType(source, R.id.tv_qq_bind, "field 'mTvQQBind'", TextView.class);
    target.mTvWeiboBind = Utils.findRequiredViewAsType(source, R.id.tv_weibo_bind, "field 'mTvWeiboBind'", TextView.class);
    target.mTvUid = Utils.findRequiredViewAsType(source, R.id.tv_uid, "field 'mTvUid'", TextView.class);
    target.mTvMale = Utils.findRequiredViewAsType(source, R.id.tv_male, "field 'mTvMale'", TextView.class);
    target.mTvFemale = Utils.findRequiredViewAsType(source, R.id.tv_female, "field 'mTvFemale'", TextView.class);
    // Every clickable view gets the same target.onClick. The handler receives the clicked view, so
    // it must tell the views apart by that argument.
    view = Utils.findRequiredView(source, R.id.layout_avatar, "method 'onClick'");
    layoutAvatarView = view;
    view.setOnClickListener(new ModifyUserInfoActivity_ViewBinding$1(this, target));
    view = Utils.findRequiredView(source, R.id.layout_nickname, "method 'onClick'");
    layoutNicknameView = view;
    view.setOnClickListener(new ModifyUserInfoActivity_ViewBinding$5(this, target));
    view = Utils.findRequiredView(source, R.id.layout_actual_name, "method 'onClick'");
    layoutActualNameView = view;
    view.setOnClickListener(new ModifyUserInfoActivity_ViewBinding$6(this, target));
    view = Utils.findRequiredView(source, R.id.layout_birth_day, "method 'onClick'");
    layoutBirthDayView = view;
    view.setOnClickListener(new ModifyUserInfoActivity_ViewBinding$7(this, target));
    view = Utils.findRequiredView(source, R.id.layout_birth_place, "method 'onClick'");
    layoutBirthPlaceView = view;
    view.setOnClickListener(new ModifyUserInfoActivity_ViewBinding$8(this, target));
    view = Utils.findRequiredView(source, R.id.layout_live_place, "method 'onClick'");
    layoutLivePlaceView = view;
    view.setOnClickListener(new ModifyUserInfoActivity_ViewBinding$9(this, target));
    view = Utils.findRequiredView(source, R.id.layout_weixin_bind, "method 'onClick'");
    layoutWeixinBindView = view;
    view.setOnClickListener(new ModifyUserInfoActivity_ViewBinding$10(this, target));
    view = Utils.findRequiredView(source, R.id.layout_QQ_bind, "method 'onClick'");
    layoutQQBindView = view;
    view.setOnClickListener(new ModifyUserInfoActivity_ViewBinding$11(this, target));
    view = Utils.findRequiredView(source, R.id.layout_weibo_bind, "method 'onClick'");
    layoutWeiboBindView = view;
    view.setOnClickListener(new ModifyUserInfoActivity_ViewBinding$12(this, target));
    view = Utils.findRequiredView(source, R.id.tv_logout, "method 'onClick'");
    logoutView = view;
    view.setOnClickListener(new ModifyUserInfoActivity_ViewBinding$2(this, target));
    view = Utils.findRequiredView(source, R.id.layout_switch_gender, "method 'onClick'");
    layoutSwitchGenderView = view;
    view.setOnClickListener(new ModifyUserInfoActivity_ViewBinding$3(this, target));
  }

  @Override
  public void unbind() {
    ModifyUserInfoActivity target = this.target;
    // The guard runs before anything is cleared. A repeated unbind therefore fails with this
    // message and never reaches the null view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAvatar = null;
    target.mTvNickname = null;
    target.mTvBirthDay = null;
    target.mTvBirthPlace = null;
    target.mTvLivePlace = null;
    target.mTvWeixinBind = null;
    target.mTvQQBind = null;
    target.mTvWeiboBind = null;
    target.mTvUid = null;
    target.mTvMale = null;
    target.mTvFemale = null;

    // Each listener holds a reference to target. Detaching it stops a view that lives longer than
    // the binding from keeping the activity reachable.
    layoutAvatarView.setOnClickListener(null);
    layoutAvatarView = null;
    layoutNicknameView.setOnClickListener(null);
    layoutNicknameView = null;
    layoutActualNameView.setOnClickListener(null);
    layoutActualNameView = null;
    layoutBirthDayView.setOnClickListener(null);
    layoutBirthDayView = null;
    layoutBirthPlaceView.setOnClickListener(null);
    layoutBirthPlaceView = null;
    layoutLivePlaceView.setOnClickListener(null);
    layoutLivePlaceView = null;
    layoutWeixinBindView.setOnClickListener(null);
    layoutWeixinBindView = null;
    layoutQQBindView.setOnClickListener(null);
    layoutQQBindView = null;
    layoutWeiboBindView.setOnClickListener(null);
    layoutWeiboBindView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    layoutSwitchGenderView.setOnClickListener(null);
    layoutSwitchGenderView = null;

    // The superclass is unbound last, after this class has cleared its own fields.
    super.unbind();
  }
}
