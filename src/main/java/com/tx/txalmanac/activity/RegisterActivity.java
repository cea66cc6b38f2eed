package com.tx.txalmanac.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;

import com.tx.txalmanac.utils.CodeCountDown;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dh.commonlibrary.utils.LoadingDialogUtils;
import com.dh.commonutilslib.ToastUtils;
import com.tx.txalmanac.delegate.LoginManager;
import com.tx.txalmanac.presenter.LoginPresenter2;
import com.tx.txalmanac.presenter.LoginView2;
import com.updrv.po.lifecalendar.R;

/**
 * Registers an account with a phone number and an SMS code (opened from web pages). The code
 * is checked, the number must be free as a user name, then the account is created with
 * automatic login; the signed-in account then goes through LoginManager's post-login steps.
 */
public class RegisterActivity extends BaseMVPActivity<LoginPresenter2> implements LoginView2 {

    EditText mEtPhone;
    EditText mEtCode;
    TextView mTvGetCode;

    private CountDownTimer countDownTimer;
    private String phone;
    private String code;

    @Override
    protected LoginPresenter2 createPresenter() {
        return new LoginPresenter2();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void initViews() {
        mTvTitle.setText("注册");
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_get_verify_code:
                phone = mEtPhone.getText().toString().trim();
                if (!LoginActivity.isPhone(phone)) {
                    ToastUtils.showToast(context, "请输入正确的手机号");
                    return;
                }
                presenter.checkRegistered(phone);
                break;
            case R.id.tv_register:
                phone = mEtPhone.getText().toString().trim();
                code = mEtCode.getText().toString().trim();
                if (!LoginActivity.isPhone(phone)) {
                    ToastUtils.showToast(context, "请输入正确的手机号");
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showToast(context, "请输入验证码");
                    return;
                }
                LoadingDialogUtils.showLoading(context);
                presenter.loginByPassword(phone, code);
                break;
            case R.id.tv_user_privacy:
                startActivity(new Intent(context, UserPrivacyActivity.class));
                break;
        }
    }

    @Override
    public void onPhoneChecked(boolean exists) {
        if (exists) {
            ToastUtils.showToast(context, "该手机号已注册");
        } else {
            mTvGetCode.setEnabled(false);
            presenter.sendCode(phone);
        }
    }

    @Override
    public void onCodeSent() {
        ToastUtils.showToast(context, "验证码已发送");
        countDownTimer = CodeCountDown.restart(countDownTimer, mTvGetCode);
    }

    @Override
    public void onCodeSendError(int code, String message) {
        mTvGetCode.setEnabled(true);
        ToastUtils.showToast(context, message);
    }

    /**
     * The SMS code is right: the number must still be free as a user name.
     */
    @Override
    public void onLoginSucceeded() {
        presenter.checkPhoneAvailable(phone);
    }

    @Override
    public void onPhoneCheckedWithName(boolean isOpen, String phone) {
        if (isOpen) {
            // The screen asks for no password: the received code is the account's first one.
            // 1 asks the server to sign the new account in (token in the answer).
            presenter.register(phone, code, code, 1, phone);
        } else {
            LoadingDialogUtils.dismissLoading();
            ToastUtils.showToast(context, "该手机号已注册");
        }
    }

    @Override
    public void onTokenSaved(String phone) {
        LoginManager.getInstance().init(getApplicationContext());
        LoginManager.getInstance().onTokenResult(true);
        finish();
    }

    @Override
    public void onCheckError(int code, String message) {
        LoadingDialogUtils.dismissLoading();
        ToastUtils.showToast(context, message);
    }

    @Override
    public void onTokenError(int code, String message) {
        LoadingDialogUtils.dismissLoading();
        ToastUtils.showToast(context, message);
    }

    @Override
    public void onLoginError(int code, String message) {
        LoadingDialogUtils.dismissLoading();
        ToastUtils.showToast(context, message);
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
