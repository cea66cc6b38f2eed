/*
 * Reports the result of the code login to the view. Any successful response counts as logged in
 * and its body is ignored. Errors pass on their code and message.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.net.RequestCallback;

class LoginCallback2 implements RequestCallback<String> {
    final LoginPresenter2 presenter;

    LoginCallback2(final LoginPresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onError(final int n, final String s) {
        this.presenter.view.onLoginError(n, s);
    }

    @Override
    public void onSuccess(final String s) {
        this.presenter.view.onLoginSucceeded();
    }
}
