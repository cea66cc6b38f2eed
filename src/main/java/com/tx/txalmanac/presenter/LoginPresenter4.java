/*
 * Starts each login-module request for a ContentView, registering the call through addSubscription
 * and pairing it with a callback class that captures the values the view needs back.
 */
package com.tx.txalmanac.presenter;

import com.tx.loginmodule.api.LoginApi;

public class LoginPresenter4 extends BasePresenter<ContentView> implements WeatherView2 {

    public void sendCode(String time) {
        // Every request passes 32 as its first argument except resetPassword, which passes 25.
        addSubscription(LoginApi.sendVerificationCode(32, time, new SendCodeCallback4(this)));
    }

    public void login(String account, String password) {
        // Password is passed before account in this call.
        addSubscription(LoginApi.loginByMobile(32, password, account, new LoginTokenCallback4(this)));
    }

    public void register(String code, String phone) {
        // The phone goes before the code, and CheckCodeCallback reports success with that phone.
        addSubscription(LoginApi.bindAuthorize(32, phone, code, new CheckCodeCallback(this, phone)));
    }

    public void checkCode(String phone) {
        addSubscription(LoginApi.checkMobile(32, phone, new CheckAccountCallback(this)));
    }

    public void checkAccount(String account) {
        addSubscription(LoginApi.checkUsername(32, account, new CheckCodeResultCallback(this, account)));
    }

    public void bindAccount(String account, String password, String avatar, int gender, String openid) {
        addSubscription(LoginApi.register(32, account, password, avatar, gender, openid, new BindAccountCallback(this, account)));
    }

    public void resetPassword(String phone, String newPassword) {
        addSubscription(LoginApi.checkVerificationCodeWithToken(25, phone, newPassword, new ResetPasswordCallback(this, phone, newPassword)));
    }
}
