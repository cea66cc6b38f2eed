/*
 * Handles the verification-code send: success ignores the body and only hides the loading
 * indicator; errors go to showErrorMessage.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.net.RequestCallback;

class SendCodeCallback4 implements RequestCallback<String> {
    final LoginPresenter4 presenter;

    SendCodeCallback4(LoginPresenter4 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onError(int code, String error) {
        presenter.view.showErrorMessage(code, error);
    }

    @Override
    public void onSuccess(String response) {
        presenter.view.hideLoading();
    }
}
