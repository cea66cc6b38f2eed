/*
 * Handles LoginPresenter4.register's bindAuthorize reply: success ignores the body and passes the
 * phone captured at construction to showContent; errors go to showFailure.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.net.RequestCallback;

class CheckCodeCallback implements RequestCallback<String> {
    final LoginPresenter4 presenter;

    final String phone;

    CheckCodeCallback(LoginPresenter4 presenter, String phone) {
        this.presenter = presenter;
        this.phone = phone;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onError(int code, String error) {
        presenter.view.showFailure(code, error);
    }

    @Override
    public void onSuccess(String response) {
        presenter.view.showContent(phone);
    }
}
