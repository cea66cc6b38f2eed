/*
 * Receives the results of LoginPresenter4's requests, each callback class calling the methods for
 * its own success and error cases.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.mvp.MvpView;

public interface ContentView extends MvpView {
    void showErrorMessage(int code, String msg);

    /**
     * CheckCodeCallback calls this with the phone number it was built with.
     */
    void showContent(String time);

    void showSaveResult(boolean result, String account);

    /**
     * ResetPasswordCallback passes the phone and new password from resetPassword here.
     */
    void showSaveResultWithExtra(boolean result, String account, String password);

    void showFailure(int code, String message);

    void showToken(String account);

    void showBooleanResult(boolean result);

    void showCodeError(int code, String message);

    void showRegisterError(int code, String message);

    void showLoginError(int code, String message);

    void showPasswordError(int code, String message);

    void hideLoading();

    void onLoginSuccess();
}
