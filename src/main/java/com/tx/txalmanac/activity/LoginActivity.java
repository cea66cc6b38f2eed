/*
 * Drives a chain of presenter calls, each started by the previous view callback. A saved token
 * (onTokenSaved, showRetryPrompt without retry, or a bind result) leads to fetchUserInfo.
 * showUserData then saves the user, and showSyncedUser binds push and syncs reminders. Either sync
 * outcome uploads the profiles, and onNothingToSync or showUploadError ends in finishLogin. One
 * loading dialog stays up across the chain, and each failure that stops it dismisses the dialog.
 * WeChat's answer arrives through a static flag and a stored pref read in onResume; QQ and Weibo
 * answers arrive through onActivityResult.
 */
package com.tx.txalmanac.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;

import com.tx.txalmanac.utils.CodeCountDown;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.commonlibrary.utils.LoadingDialogUtils;
import com.dh.commonutilslib.AppInfoUtils;
import com.dh.commonutilslib.PreferenceHelper;
import com.dh.commonutilslib.ToastUtils;
import com.dh.mysharelib.b.TokenCallback;
import com.dh.mysharelib.c.TencentLoginHelper;
import com.dh.mysharelib.c.WeChatLoginHelper;
import com.dh.mysharelib.c.WeiboLoginHelper;
import com.igexin.sdk.PushManager;
import com.tx.loginmodule.bean.UserData;
import com.tx.loginmodule.session.UserSession;
import com.tx.txalmanac.bean.LoginEvent;
import com.tx.txalmanac.presenter.LoginPresenter;
import com.tx.txalmanac.presenter.LoginView;
import com.updrv.po.lifecalendar.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Phone + SMS code login, or WeChat/QQ/Weibo login (LoginManager.start falls back here).
 * After the token: the account's info, saved as the current user, push alias, offline
 * reminders and profiles merged into the account, then a LoginEvent (its action is the login
 * type asked for) and the screen closes. A third-party account with no user yet (error -3) is
 * first bound to a phone in BindActivity.
 */
public class LoginActivity extends BaseMVPActivity<LoginPresenter> implements LoginView {

    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String WX_APP_SECRET = "YOUR_WECHAT_APP_SECRET";
    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    /**
     * Request code for BindActivity, checked in onActivityResult.
     */
    private static final int REQUEST_BIND = 51;

    public static void start(Context context, int loginType, int action) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("loginType", loginType);
        intent.putExtra("action", action);
        // Starting an activity from a context that is not an Activity, such as the application,
        // needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    EditText mEtPhone;
    EditText mEtCode;
    TextView mTvGetCode;
    TextView mTvLogin;
    View mLayoutThirdTitle;
    ImageView mIvWxLogin;
    ImageView mIvQQLogin;
    ImageView mIvWeiboLogin;

    int loginType;
    int action;
    private CountDownTimer countDownTimer;
    private WeChatLoginHelper weChatLoginHelper;
    private TencentLoginHelper tencentLoginHelper;
    private WeiboLoginHelper weiboLoginHelper;

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        loginType = getIntent().getIntExtra("loginType", 0);
        action = getIntent().getIntExtra("action", 0);
    }

    @Override
    public void initViews() {
        mTvTitle.setText("登录");
    }

    static boolean isPhone(String phone) {
        // Accepts exactly 11 digits beginning with 1; ten digits, a space or a leading 0 fail.
        return phone != null && phone.matches("^1\\d{10}$");
    }

    public void onClick(View view) {
        String phone = mEtPhone.getText().toString().trim();
        switch (view.getId()) {
            case R.id.tv_get_verify_code:
                if (!isPhone(phone)) {
                    ToastUtils.showToast(context, "请输入正确的手机号");
                    return;
                }
                // Stays disabled until the send is answered: onLoginSuccess starts the countdown
                // and showLoginError re-enables the button, so one tap sends one request.
                mTvGetCode.setEnabled(false);
                presenter.loginByPhone(phone);
                break;
            case R.id.tv_login:
                String code = mEtCode.getText().toString().trim();
                if (!isPhone(phone)) {
                    ToastUtils.showToast(context, "请输入正确的手机号");
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showToast(context, "请输入验证码");
                    return;
                }
                // Dismissed by finishLogin or by one of the error callbacks.
                LoadingDialogUtils.showLoading(context);
                presenter.loginByPassword(phone, code);
                break;
            case R.id.iv_weixin_auth:
                if (weChatLoginHelper == null) {
                    weChatLoginHelper = new WeChatLoginHelper(this, WX_APP_ID);
                }
                // WXEntryActivity keeps the answer's code in pref "wxcode"; onResume picks it up.
                WeChatLoginHelper.loggingIn = true;
                weChatLoginHelper.sendLoginRequest();
                break;
            case R.id.iv_qq_auth:
                // A new helper is made for each tap; onActivityResult passes results to whichever
                // helpers exist.
                tencentLoginHelper = new TencentLoginHelper(this, QQ_APP_ID);
                tencentLoginHelper.login(new TokenCallback() {
                    @Override
                    public void onToken(String accessToken, String openId) {
                        // Only the openid goes to the server; the access token is not sent.
                        authorize("QQ", openId);
                    }
                });
                break;
            case R.id.iv_weibo_auth:
                weiboLoginHelper = new WeiboLoginHelper(this);
                weiboLoginHelper.login(new TokenCallback() {
                    @Override
                    public void onToken(String accessToken, String openId) {
                        authorize("weibo", openId);
                    }
                });
                break;
            case R.id.tv_user_privacy:
                startActivity(new Intent(context, UserPrivacyActivity.class));
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs on the first show and after other screens; the flag and the helper
        // limit this step to returning from a WeChat request.
        if (WeChatLoginHelper.loggingIn && weChatLoginHelper != null) {
            String code = PreferenceHelper.getInstance().getString("wxcode");
            if (!TextUtils.isEmpty(code)) {
                // The flag and the pref are cleared before the request, so a later onResume does
                // not send the same code again.
                WeChatLoginHelper.loggingIn = false;
                PreferenceHelper.getInstance().remove("wxcode");
                LoadingDialogUtils.showLoading(context);
                weChatLoginHelper.requestAccessToken(WX_APP_ID, WX_APP_SECRET, code, new TokenCallback() {
                    @Override
                    public void onToken(String accessToken, String openId) {
                        // An empty openid means the token exchange failed; the dialog is closed
                        // here because no presenter call follows.
                        if (TextUtils.isEmpty(openId)) {
                            LoadingDialogUtils.dismissLoading();
                            ToastUtils.showToast(context, "微信登录失败");
                        } else {
                            authorize("weixin", openId);
                        }
                    }
                });
            }
        }
    }

    /**
     * Signs in with a third-party account: the platform name ("weixin", "QQ", "weibo") is the
     * appid the account server knows it by.
     */
    private void authorize(String platform, String openId) {
        LoadingDialogUtils.showLoading(context);
        presenter.register(platform, openId, platform);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to each helper created so far, before the bind result is checked.
        if (tencentLoginHelper != null) {
            tencentLoginHelper.onActivityResult(requestCode, resultCode, data);
        }
        if (weiboLoginHelper != null) {
            weiboLoginHelper.onActivityResult(requestCode, resultCode, data);
        }
        // A cancelled bind leaves the screen open with no dialog, because showRetryPrompt already
        // dismissed it.
        if (requestCode == REQUEST_BIND && resultCode == RESULT_OK) {
            // BindActivity saved the bound account's token.
            LoadingDialogUtils.showLoading(context);
            presenter.fetchUserInfo();
        }
    }

    private void startCountDown() {
        // The old timer and the button go to CodeCountDown.restart, and the returned timer
        // replaces the field, so onDestroy cancels the latest one.
        countDownTimer = CodeCountDown.restart(countDownTimer, mTvGetCode);
    }

    private void finishLogin(boolean getUserInfoSuccess) {
        LoadingDialogUtils.dismissLoading();
        LoginEvent event = new LoginEvent();
        event.setAction(loginType);
        event.setGetUserInfoSuccess(getUserInfoSuccess);
        // Subscribers on EventBus's default bus get the event; the screen closes right after.
        EventBus.getDefault().post(event);
        finish();
    }

    /**
     * The verification code was sent.
     */
    @Override
    public void onLoginSuccess() {
        ToastUtils.showToast(context, "验证码已发送");
        startCountDown();
    }

    /**
     * Sending the verification code failed.
     */
    @Override
    public void showLoginError(int code, String msg) {
        mTvGetCode.setEnabled(true);
        ToastUtils.showToast(context, msg);
    }

    @Override
    public void onTokenSaved() {
        // A saved token starts the user-info step.
        presenter.fetchUserInfo();
    }

    @Override
    public void showTokenError(int code, String msg) {
        LoadingDialogUtils.dismissLoading();
        ToastUtils.showToast(context, msg);
    }

    /**
     * The third-party sign-in: needRetry (error -3) means the account has no user yet and must
     * be bound to a phone; otherwise its token is saved.
     */
    @Override
    public void showRetryPrompt(boolean needRetry, String account, String password) {
        if (needRetry) {
            // The account and password arguments carry the appid and openid that BindActivity
            // binds; its result returns to onActivityResult under REQUEST_BIND.
            LoadingDialogUtils.dismissLoading();
            Intent intent = new Intent(context, BindActivity.class);
            intent.putExtra("appid", account);
            intent.putExtra("openid", password);
            startActivityForResult(intent, REQUEST_BIND);
        } else {
            presenter.fetchUserInfo();
        }
    }

    @Override
    public void showNetworkError(int code, String msg) {
        LoadingDialogUtils.dismissLoading();
        ToastUtils.showToast(context, msg);
    }

    @Override
    public void showUserData(UserData userData) {
        // Saved before push and sync because the later upload step reads the current user from
        // UserSession.
        presenter.saveUser(userData);
    }

    @Override
    public void showUserInfoError(int code, String msg) {
        LoadingDialogUtils.dismissLoading();
        ToastUtils.showToast(context, msg);
    }

    /**
     * The account is the current user now: push goes to its uid, then the reminders made
     * offline are merged into it.
     */
    @Override
    public void showSyncedUser(UserData userData) {
        // Xiaomi devices register the uid through the Xiaomi push SDK and others bind it as the
        // PushManager alias, so each device uses one push service.
        if (AppInfoUtils.isXiaomi()) {
            com.xiaomi.mipush.sdk.h.b(context, String.valueOf(userData.getUid()), null);
        } else {
            PushManager.getInstance().bindAlias(context, String.valueOf(userData.getUid()));
        }
        presenter.syncAlarms();
    }

    @Override
    public void onAlarmSynced() {
        // Offline profiles are merged into the account now current in the session.
        presenter.uploadUsers(UserSession.getInstance().getCurrentUser());
    }

    /**
     * A failed reminder merge does not stop the login; the profiles are merged next.
     */
    @Override
    public void showSyncError(int code, String msg) {
        presenter.uploadUsers(UserSession.getInstance().getCurrentUser());
    }

    @Override
    public void onNothingToSync() {
        // With nothing to upload, the login ends as a success.
        finishLogin(true);
    }

    @Override
    public void showUploadError(int code, String msg) {
        // A failed profile upload shows its message but still completes the login, since the
        // account was already saved.
        ToastUtils.showToast(context, msg);
        finishLogin(true);
    }

    @Override
    protected void onDestroy() {
        // Keeps the countdown from touching the button of a destroyed screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (weChatLoginHelper != null) {
            // The helper exists only after a WeChat tap, hence the null check.
            weChatLoginHelper.detach();
        }
        super.onDestroy();
    }
}
