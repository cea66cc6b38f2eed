/*
 * Sends login and registration requests through LoginApi, each with a callback that reports to the
 * view. Each returned Subscription is kept with addSubscription. Every request passes the same
 * fixed first argument, 32.
 */
package com.tx.txalmanac.presenter;

import com.tx.loginmodule.api.LoginApi;

import rx.Subscription;

public class LoginPresenter2 extends BasePresenter<LoginView2> implements PhoneLoginContract {
    public void checkRegistered(String mobile) {
        Subscription sub = LoginApi.checkMobile(32, mobile, new CheckRegisteredCallback(this));
        addSubscription(sub);
    }

    public void sendCode(String mobile) {
        Subscription sub = LoginApi.sendVerificationCode(32, mobile, new SendCodeCallback(this));
        addSubscription(sub);
    }

    /**
     * Sends username and token to checkVerificationCode; no password API is called here.
     */
    public void loginByPassword(String username, String token) {
        Subscription sub = LoginApi.checkVerificationCode(32, username, token, new LoginCallback2(this));
        addSubscription(sub);
    }

    public void checkPhoneAvailable(String phoneNum) {
        Subscription sub = LoginApi.checkUsername(32, phoneNum, new CheckPhoneAvailableCallback(this, phoneNum));
        addSubscription(sub);
    }

    /**
     * On success, RegisterCallback2 stores the returned token and reports phoneNum to the view.
     */
    public void register(String phoneNum, String roleId, String apId, int branchId, String password) {
        Subscription sub = LoginApi.register(32, phoneNum, roleId, apId, branchId, password, new RegisterCallback2(this, phoneNum));
        addSubscription(sub);
    }
}
