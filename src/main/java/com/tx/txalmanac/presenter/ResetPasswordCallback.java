/*
 * Reports LoginPresenter4.resetPassword's result to the view together with the phone and new
 * password it was built with; request errors go to showPasswordError.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.net.RequestCallback;

class ResetPasswordCallback implements RequestCallback<String> {
    final LoginPresenter4 presenter;

    final String account;

    final String password;

    ResetPasswordCallback(LoginPresenter4 presenter, String account, String password) {
        this.presenter = presenter;
        this.account = account;
        this.password = password;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onError(int code, String error) {
        presenter.view.showPasswordError(code, error);
    }

    @Override
    public void onSuccess(String response) {
        try {
            boolean result = Boolean.valueOf(response);
            presenter.view.showSaveResultWithExtra(result, account, password);

        } catch (Exception e) {
            // Any exception in the try, including one from the view call, is reported as code -2
            // with a fixed message.
            presenter.view.showPasswordError(-2, "数据出错了");
        }
    }
}
