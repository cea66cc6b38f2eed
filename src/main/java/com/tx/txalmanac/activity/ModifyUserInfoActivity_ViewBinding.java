/*
 * Wires the profile-editing screen's views to its activity: the constructor looks up eleven
 * display views by resource id and assigns them straight into fields of the target activity, then
 * finds eleven tappable views and gives each its own click listener. Every listener forwards the
 * tap to the same target.onClick(View) method, passing the clicked view along unchanged. The
 * binding keeps the tappable views in its own fields so that unbind can later detach their
 * listeners. Construction must happen once, before any of the target's view fields are read, and
 * unbind may run only once after it.
 */
package com.tx.txalmanac.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.updrv.po.lifecalendar.R;

public class ModifyUserInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null from construction until unbind; unbind treats null here as the sign that bindings
   * were already cleared.
   */
  private ModifyUserInfoActivity target;

  /**
   * The tappable views below are held only by this binding, because the activity gets no field for
   * them, so unbind can reach them to remove their listeners.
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
    // The base binding runs first, so its own views are bound before this class adds the
    // screen-specific ones.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view cannot be cast
    // to the given class; the quoted field text only names the field in that error message.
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
    // The single local view is reused for each lookup; the required-view call fails early if an id
    // is missing, so the setOnClickListener calls never see null.
    view = Utils.findRequiredView(source, R.id.layout_avatar, "method 'onClick'");
    layoutAvatarView = view;
    // Each listener keeps both this binding and the target, although doClick reaches only the
    // target.
    view.setOnClickListener(new AvatarClick(this, target));
    view = Utils.findRequiredView(source, R.id.layout_nickname, "method 'onClick'");
    layoutNicknameView = view;
    view.setOnClickListener(new NicknameClick(this, target));
    view = Utils.findRequiredView(source, R.id.layout_actual_name, "method 'onClick'");
    layoutActualNameView = view;
    view.setOnClickListener(new ActualNameClick(this, target));
    view = Utils.findRequiredView(source, R.id.layout_birth_day, "method 'onClick'");
    layoutBirthDayView = view;
    view.setOnClickListener(new BirthDayClick(this, target));
    view = Utils.findRequiredView(source, R.id.layout_birth_place, "method 'onClick'");
    layoutBirthPlaceView = view;
    view.setOnClickListener(new BirthPlaceClick(this, target));
    view = Utils.findRequiredView(source, R.id.layout_live_place, "method 'onClick'");
    layoutLivePlaceView = view;
    view.setOnClickListener(new LivePlaceClick(this, target));
    view = Utils.findRequiredView(source, R.id.layout_weixin_bind, "method 'onClick'");
    layoutWeixinBindView = view;
    view.setOnClickListener(new WeixinBindClick(this, target));
    view = Utils.findRequiredView(source, R.id.layout_QQ_bind, "method 'onClick'");
    layoutQQBindView = view;
    view.setOnClickListener(new QQBindClick(this, target));
    view = Utils.findRequiredView(source, R.id.layout_weibo_bind, "method 'onClick'");
    layoutWeiboBindView = view;
    view.setOnClickListener(new WeiboBindClick(this, target));
    // The logout view is found as a plain View, since only its clicks are needed, not its text.
    view = Utils.findRequiredView(source, R.id.tv_logout, "method 'onClick'");
    logoutView = view;
    view.setOnClickListener(new LogoutClick(this, target));
    // Gender switching gets a listener on the layout, while the male and female labels bound above
    // stay as plain fields.
    view = Utils.findRequiredView(source, R.id.layout_switch_gender, "method 'onClick'");
    layoutSwitchGenderView = view;
    view.setOnClickListener(new SwitchGenderClick(this, target));
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the remaining steps can
    // still null out its views.
    ModifyUserInfoActivity target = this.target;
    // A second unbind fails here instead of calling setOnClickListener on view fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the activity's references lets the views be released, and any later use of these
    // fields fails fast with a null.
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

    // Each listener is detached before its field is cleared, because the listeners still point at
    // the target activity.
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

    // Base cleanup runs last, after this class has released everything it added.
    super.unbind();
  }

  /**
   * DebouncingOnClickListener calls doClick only when no other debounced click is pending, so
   * quick repeat taps on this screen's listeners are dropped.
   */
  static class AvatarClick extends DebouncingOnClickListener {
    final ModifyUserInfoActivity_ViewBinding binding;

    final ModifyUserInfoActivity target;

    AvatarClick(ModifyUserInfoActivity_ViewBinding binding, ModifyUserInfoActivity target) {
      this.binding = binding;
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      // The avatar row's tap goes to the shared handler with the tapped view.
      target.onClick(view);
    }
  }

  /**
   * Same forwarding as AvatarClick, attached to the nickname row.
   */
  static class NicknameClick extends DebouncingOnClickListener {
    final ModifyUserInfoActivity_ViewBinding binding;

    final ModifyUserInfoActivity target;

    NicknameClick(ModifyUserInfoActivity_ViewBinding binding,
        ModifyUserInfoActivity target) {
      this.binding = binding;
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      target.onClick(view);
    }
  }

  /**
   * Forwards taps on the actual-name row; no text view for that name is bound in the constructor.
   */
  static class ActualNameClick extends DebouncingOnClickListener {
    final ModifyUserInfoActivity_ViewBinding binding;

    final ModifyUserInfoActivity target;

    ActualNameClick(ModifyUserInfoActivity_ViewBinding binding,
        ModifyUserInfoActivity target) {
      this.binding = binding;
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      target.onClick(view);
    }
  }

  /**
   * Forwards taps on the birthday row to the shared handler.
   */
  static class BirthDayClick extends DebouncingOnClickListener {
    final ModifyUserInfoActivity_ViewBinding binding;

    final ModifyUserInfoActivity target;

    BirthDayClick(ModifyUserInfoActivity_ViewBinding binding,
        ModifyUserInfoActivity target) {
      this.binding = binding;
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      target.onClick(view);
    }
  }

  /**
   * Forwards taps on the birth-place row to the shared handler.
   */
  static class BirthPlaceClick extends DebouncingOnClickListener {
    final ModifyUserInfoActivity_ViewBinding binding;

    final ModifyUserInfoActivity target;

    BirthPlaceClick(ModifyUserInfoActivity_ViewBinding binding,
        ModifyUserInfoActivity target) {
      this.binding = binding;
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      target.onClick(view);
    }
  }

  /**
   * Forwards taps on the live-place row to the shared handler.
   */
  static class LivePlaceClick extends DebouncingOnClickListener {
    final ModifyUserInfoActivity_ViewBinding binding;

    final ModifyUserInfoActivity target;

    LivePlaceClick(ModifyUserInfoActivity_ViewBinding binding,
        ModifyUserInfoActivity target) {
      this.binding = binding;
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      target.onClick(view);
    }
  }

  /**
   * Forwards taps on the Weixin binding row; its status text is the separately bound
   * mTvWeixinBind.
   */
  static class WeixinBindClick extends DebouncingOnClickListener {
    final ModifyUserInfoActivity_ViewBinding binding;

    final ModifyUserInfoActivity target;

    WeixinBindClick(ModifyUserInfoActivity_ViewBinding binding,
        ModifyUserInfoActivity target) {
      this.binding = binding;
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      target.onClick(view);
    }
  }

  /**
   * Forwards taps on the QQ binding row; its status text is the separately bound mTvQQBind.
   */
  static class QQBindClick extends DebouncingOnClickListener {
    final ModifyUserInfoActivity_ViewBinding binding;

    final ModifyUserInfoActivity target;

    QQBindClick(ModifyUserInfoActivity_ViewBinding binding,
        ModifyUserInfoActivity target) {
      this.binding = binding;
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      target.onClick(view);
    }
  }

  /**
   * Forwards taps on the Weibo binding row; its status text is the separately bound mTvWeiboBind.
   */
  static class WeiboBindClick extends DebouncingOnClickListener {
    final ModifyUserInfoActivity_ViewBinding binding;

    final ModifyUserInfoActivity target;

    WeiboBindClick(ModifyUserInfoActivity_ViewBinding binding,
        ModifyUserInfoActivity target) {
      this.binding = binding;
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      target.onClick(view);
    }
  }

  /**
   * Forwards taps on the logout view; debouncing also applies here, so a double tap calls onClick
   * at most once while a click is pending.
   */
  static class LogoutClick extends DebouncingOnClickListener {
    final ModifyUserInfoActivity_ViewBinding binding;

    final ModifyUserInfoActivity target;

    LogoutClick(ModifyUserInfoActivity_ViewBinding binding,
        ModifyUserInfoActivity target) {
      this.binding = binding;
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      target.onClick(view);
    }
  }

  /**
   * Forwards taps on the gender-switch layout; unbind detaches it last of the click views.
   */
  static class SwitchGenderClick extends DebouncingOnClickListener {
    final ModifyUserInfoActivity_ViewBinding binding;

    final ModifyUserInfoActivity target;

    SwitchGenderClick(ModifyUserInfoActivity_ViewBinding binding,
        ModifyUserInfoActivity target) {
      this.binding = binding;
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      // The view passed on is the switch layout itself, not one of the male or female labels.
      target.onClick(view);
    }
  }
}
