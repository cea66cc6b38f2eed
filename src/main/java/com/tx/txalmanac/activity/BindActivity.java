/*
 * The work runs in two server steps through LoginPresenter4 callbacks: the phone and SMS code sign
 * in first, and only onLoginSuccess starts the bind with the intent's appid and openid. One
 * loading dialog spans both steps and is closed in showContent or showFailure, and the four
 * specific error callbacks all forward to showFailure. The get-code button is disabled while a
 * code is requested and re-enabled by showErrorMessage. After a sent code, a countdown drives the
 * button, and onDestroy cancels it.
 */
package com.tx.txalmanac.activity;

import android.os.Bundle;
import android.os.CountDownTimer;

import com.tx.txalmanac.utils.CodeCountDown;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dh.commonlibrary.utils.LoadingDialogUtils;
import com.dh.commonutilslib.ToastUtils;
import com.tx.txalmanac.presenter.ContentView;
import com.tx.txalmanac.presenter.LoginPresenter4;
import com.updrv.po.lifecalendar.R;

/**
 * Binds a third-party account that has no user yet (extras "appid" = platform, "openid") to a
 * phone: SMS code, sign-in with the phone (its token is saved), then the bind. RESULT_OK tells
 * LoginActivity to go on with the signed-in account.
 */
public class BindActivity extends BaseMVPActivity<LoginPresenter4> implements ContentView {

    EditText mEtPhone;
    EditText mEtCode;
    TextView mTvGetCode;
    TextView mTvHint;
    TextView mTvBind;

    private String appid;
    private String openid;
    /**
     * The running resend countdown: CodeCountDown.restart receives the previous timer and returns
     * the one to keep here.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected LoginPresenter4 createPresenter() {
        return new LoginPresenter4();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        appid = getIntent().getStringExtra("appid");
        openid = getIntent().getStringExtra("openid");
    }

    @Override
    public void initViews() {
        mTvTitle.setText("绑定手机号");
        mTvHint.setText("首次使用第三方账号登录，请绑定手机号");
    }

    /**
     * The phone check runs before the switch, so neither a code request nor a sign-in goes out
     * with an invalid number.
     */
    public void onClick(View view) {
        String phone = mEtPhone.getText().toString().trim();
        if (!LoginActivity.isPhone(phone)) {
            ToastUtils.showToast(context, "请输入正确的手机号");
            return;
        }
        switch (view.getId()) {
            case R.id.tv_get_verify_code:
                // Disabled at once so repeated taps cannot send several codes while the request is
                // pending.
                mTvGetCode.setEnabled(false);
                presenter.sendCode(phone);
                break;
            case R.id.tv_bind:
                String code = mEtCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showToast(context, "请输入验证码");
                    return;
                }
                // Stays up through the sign-in and the bind that follows it; only showContent or
                // showFailure closes it.
                LoadingDialogUtils.showLoading(context);
                presenter.login(phone, code);
                break;
        }
    }

    /**
     * The verification code was sent.
     */
    @Override
    public void hideLoading() {
        ToastUtils.showToast(context, "验证码已发送");
        // Called with the code button, which the countdown then drives.
        countDownTimer = CodeCountDown.restart(countDownTimer, mTvGetCode);
    }

    @Override
    public void showErrorMessage(int code, String msg) {
        // Re-enables the code button so the user can ask again after a failed request.
        mTvGetCode.setEnabled(true);
        ToastUtils.showToast(context, msg);
    }

    /**
     * Signed in with the phone (token saved): the third-party account is bound to it.
     */
    @Override
    public void onLoginSuccess() {
        // Runs only after the phone sign-in, so the bind goes out for the account just signed in;
        // appid and openid are null if the intent lacked them.
        presenter.register(appid, openid);
    }

    /**
     * Bound.
     */
    @Override
    public void showContent(String openid) {
        LoadingDialogUtils.dismissLoading();
        // RESULT_OK with no data; the caller only needs to know the bind succeeded.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showFailure(int code, String message) {
        LoadingDialogUtils.dismissLoading();
        ToastUtils.showToast(context, message);
    }

    /**
     * Nothing on this screen needs this callback.
     */
    @Override
    public void showSaveResult(boolean result, String account) {
    }

    @Override
    public void showSaveResultWithExtra(boolean result, String account, String password) {
    }

    @Override
    public void showToken(String account) {
    }

    @Override
    public void showBooleanResult(boolean result) {
    }

    /**
     * All four specific errors funnel into showFailure, which also closes the loading dialog
     * opened for sign-in.
     */
    @Override
    public void showCodeError(int code, String message) {
        showFailure(code, message);
    }

    @Override
    public void showRegisterError(int code, String message) {
        showFailure(code, message);
    }

    @Override
    public void showLoginError(int code, String message) {
        showFailure(code, message);
    }

    @Override
    public void showPasswordError(int code, String message) {
        showFailure(code, message);
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy so no tick updates the text view of a destroyed screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
