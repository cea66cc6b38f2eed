/*
 * Reports whether sending a verification code worked. Success ignores the body and calls
 * onCodeSent. Errors pass their code and message to onCodeSendError.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.net.RequestCallback;

class SendCodeCallback implements RequestCallback<String> {
    final LoginPresenter2 presenter;

    SendCodeCallback(final LoginPresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onError(final int n, final String s) {
        this.presenter.view.onCodeSendError(n, s);
    }

    @Override
    public void onSuccess(final String s) {
        this.presenter.view.onCodeSent();
    }
}
