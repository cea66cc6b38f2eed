/*
 * Runs the login flow from a lazily created singleton. doLogin tries one-click phone-number login
 * through JVerificationInterface only when the "oneclicklogin" preference is "1" and verification
 * is available; otherwise it opens LoginActivity with the stored loginType and action. A verified
 * token goes to LoginPresenter3, whose callbacks chain token, login, alarm upload and user upload.
 * When user upload succeeds or sync fails, postLoginEvent posts a LoginEvent and calls release,
 * which clears the context, so init must run again before the next login.
 */
package com.tx.txalmanac.delegate;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.PreLoginListener;
import cn.jiguang.verifysdk.api.VerifyListener;

import com.dh.commonlibrary.utils.LoadingDialogUtils;
import com.dh.commonutilslib.AppInfoUtils;
import com.dh.commonutilslib.DimenUtils;
import com.dh.commonutilslib.PreferenceHelper;
import com.dh.commonutilslib.ToastUtils;
import com.igexin.sdk.PushManager;
import com.tx.loginmodule.bean.UserData;
import com.tx.loginmodule.session.UserSession;
import com.tx.txalmanac.activity.LoginActivity;
import com.tx.txalmanac.bean.LoginEvent;
import com.tx.txalmanac.presenter.LoginPresenter3;
import com.tx.txalmanac.presenter.LoginView3;
import com.updrv.po.lifecalendar.R;

public class LoginManager implements LoginView3 {

    private static LoginManager instance = null;

    /**
     * Replaced on every init and detached by release.
     */
    LoginPresenter3 loginHelper;

    /**
     * Set by init and cleared by release; every LoginActivity start and the loading dialog use it,
     * so init must precede login.
     */
    Context context;

    /**
     * Forwarded to LoginActivity on every fallback path; action is also copied into the posted
     * LoginEvent.
     */
    int loginType = 0;
    int action = 0;

    private LoginManager() {
    }

    public void init(Context context) {
        this.context = context;

        loginHelper = new LoginPresenter3();
        loginHelper.attachView(this);
    }

    /**
     * Also called automatically after a LoginEvent is posted.
     */
    public void release() {
        this.context = null;
        if (loginHelper != null) {
            loginHelper.detachView();
        }
    }

    /**
     * Double-checked lazy creation under the class lock.
     */
    public static LoginManager getInstance() {
        if (instance == null) {
            synchronized (LoginManager.class) {
                if (instance == null) {
                    instance = new LoginManager();
                }
            }
        }
        return instance;
    }

    public void login() {
        // Both values reset to 0 so a previous loginWithType call does not carry over.
        loginType = 0;
        action = 0;
        doLogin();
    }

    public void loginWithType(int loginType) {
        this.loginType = loginType;
        action = 0;
        doLogin();
    }

    /**
     * Falls back to LoginActivity when the preference is empty or anything other than "1", or when
     * checkVerifyEnable is false; only otherwise is the one-click UI configured.
     */
    private void doLogin() {
        String oneClickLogin = PreferenceHelper.getInstance().getString("oneclicklogin");
        if (TextUtils.isEmpty(oneClickLogin)) {
            LoadingDialogUtils.dismissLoading();
            LoginActivity.start(context, loginType, action);
        } else {
            if ("1".equals(oneClickLogin)) {
                if (JVerificationInterface.checkVerifyEnable(context)) {

                    LoadingDialogUtils.showLoading(context);

                    JVerificationInterface.setLoginAuthLogo("ic_launcher", "ic_launcher", "ic_launcher");

                    // Adds an extra text link, 45 dp tall, 320 dp from the top and 50 dp from the
                    // right edge; tapping it opens LoginActivity with the same loginType and
                    // action.
                    TextView textView = new TextView(context);
                    textView.setText("其他方式登录");
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, DimenUtils.dp2px(context, 45.0F));
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    layoutParams.setMargins(0, DimenUtils.dp2px(context, 320.0F), DimenUtils.dp2px(context, 50.0F), 0);
                    textView.setLayoutParams(layoutParams);

                    JVerifyUIConfig jVerifyUIConfig = new JVerifyUIConfig.Builder()
                        //导航配置
                        .setNavColor(context.getResources().getColor(R.color.c_common_red))
                        .setNavText("登录")
                        .setNavTextColor(Color.WHITE)
                        .setNavReturnImgPath("umcsdk_back") //返回按钮图标
                        .setLogoWidth(70)
                        .setLogoHeight(70)
                        .setLogoHidden(false)
                        .setNumberColor(0xff333333)
                        .setLogBtnText("本机号码一键登录")
                        .setLogBtnTextColor(Color.WHITE)
                        .setLogBtnImgPath("shape_e35c57_solid")
                        .setAppPrivacyColor(0xff666666, 0xff0085d0)
                        .setUncheckedImgPath("umcsdk_uncheck_image")
                        .setCheckedImgPath("umcsdk_check_image")
                        .setSloganTextColor(0xff999999)
                        .setLogoOffsetY(50)
                        .setLogoImgPath("ic_launcher")
                        .setNumFieldOffsetY(170)
                        .setSloganOffsetY(230)
                        .setLogBtnOffsetY(254)
                        .addCustomView(textView, true, new JVerifyUIClickCallback() {
                            @Override
                            public void onClicked(Context context, View view) {
                                LoginActivity.start(LoginManager.this.context, loginType, action);
                            }
                        })
                        .setPrivacyOffsetY(30)
                        .build();
                    JVerificationInterface.setCustomUIWithConfig(jVerifyUIConfig);
                    // preLogin is called with 3000; only result code 7000 goes on to loginAuth,
                    // and any other code dismisses the loading dialog and opens LoginActivity.
                    JVerificationInterface.preLogin(context, 3000, new PreLoginListener() {
                        @Override
                        public void onResult(int code, String message) {
                            if (code == 7000) {
                                JVerificationInterface.loginAuth(context, new VerifyListener() {
                                    @Override
                                    public void onResult(int code, String content, String operator) {
                                        // Code 6000 passes the returned content to requestToken,
                                        // answered in onTokenResult; 6001 opens LoginActivity, and
                                        // any other code only dismisses the loading dialog.
                                        if (code == 6000) {
                                            loginHelper.requestToken(content);
                                        } else if (code == 6001) {
                                            LoadingDialogUtils.dismissLoading();
                                            LoginActivity.start(context, loginType, action);
                                        } else {
                                            LoadingDialogUtils.dismissLoading();
                                        }
                                    }
                                });
                            } else {
                                LoadingDialogUtils.dismissLoading();
                                LoginActivity.start(context, loginType, action);
                            }
                        }
                    });
                } else {
                    LoadingDialogUtils.dismissLoading();
                    LoginActivity.start(context, loginType, action);
                }
            } else {
                LoadingDialogUtils.dismissLoading();
                LoginActivity.start(context, loginType, action);
            }
        }
    }

    @Override
    public void onViewReady() {

    }

    @Override
    public void onTokenResult(boolean success) {
        // A good token continues with login(false), answered in onLoginSuccess or onLoginError.
        if (success) {
            loginHelper.login(false);
        } else {
            LoadingDialogUtils.dismissLoading();
            LoginActivity.start(context, loginType, action);
        }
    }

    @Override
    public void onLoginError(int errorCode, String error) {
        LoadingDialogUtils.dismissLoading();
        ToastUtils.showToast(context, error);
        LoginActivity.start(context, loginType, action);
    }

    @Override
    public void onLoginSuccess(UserData userData, boolean isRegister) {
        // Devices passing the AppInfoUtils check send the uid through a separate push call; all
        // others bind it as a PushManager alias.
        if (AppInfoUtils.isXiaomi()) {
            com.xiaomi.mipush.sdk.h.b(context, String.valueOf(userData.getUid()), null);
        } else {
            PushManager.getInstance().bindAlias(context, String.valueOf(userData.getUid()));
        }

        // onAlarmSuccess and onAlarmError both continue with uploadUsers, so an alarm failure does
        // not stop the chain.
        loginHelper.uploadAlarms();


    }

    /**
     * Shows the error but posts no event, and leaves the context and presenter attached.
     */
    @Override
    public void onUploadError(int errorCode, String error) {
        LoadingDialogUtils.dismissLoading();
        ToastUtils.showToast(context, error);
    }

    @Override
    public void onSyncError(int errorCode, String error) {
        // A sync failure still finishes login, posting an event with getUserInfoSuccess false.
        LoadingDialogUtils.dismissLoading();
        postLoginEvent(false);
    }

    @Override
    public void onUploadSuccess() {
        LoadingDialogUtils.dismissLoading();
        // User upload success posts the event with getUserInfoSuccess true.
        postLoginEvent(true);
    }

    @Override
    public void onAlarmSuccess() {
        loginHelper.uploadUsers(UserSession.getInstance().getCurrentUser());
    }

    @Override
    public void onAlarmError(int errorCode, String error) {
        loginHelper.uploadUsers(UserSession.getInstance().getCurrentUser());
    }

    private void postLoginEvent(boolean getUserInfoSuccess) {
        LoginEvent event = new LoginEvent();
        event.setAction(action);
        event.setGetUserInfoSuccess(getUserInfoSuccess);
        // Posts to the default EventBus before release clears the context.
        org.greenrobot.eventbus.EventBus.getDefault().post(event);

        release();
    }
}
