/*
 * Receives the outcomes of the login requests: phone checks, code sending, registration token
 * saving and login. Error methods take a code and a message.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.mvp.MvpView;

public interface LoginView2 extends MvpView {
    void onPhoneChecked(boolean exists);

    void onPhoneCheckedWithName(boolean isOpen, String phone);

    void onTokenSaved(String phone);

    void onCodeSent();

    void onCodeSendError(int code, String message);

    void onCheckError(int code, String message);

    void onTokenError(int code, String message);

    void onLoginSucceeded();

    void onLoginError(int code, String message);
}
