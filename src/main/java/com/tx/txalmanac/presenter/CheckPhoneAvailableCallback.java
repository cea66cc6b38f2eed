/*
 * Passes the result of a username check to the login view. It keeps the checked name so the view
 * knows which number the answer is for.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.net.RequestCallback;

class CheckPhoneAvailableCallback implements RequestCallback<String> {
    final String username;
    final LoginPresenter2 presenter;

    CheckPhoneAvailableCallback(final LoginPresenter2 presenter, final String username) {
        this.presenter = presenter;
        this.username = username;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onError(final int n, final String s) {
        this.presenter.view.onCheckError(n, s);
    }

    @Override
    public void onSuccess(final String s) {
        // Boolean.valueOf gives true only for the text "true" in any case. Any other body, null
        // included, becomes false.
        this.presenter.view.onPhoneCheckedWithName(Boolean.valueOf(s), this.username);
    }
}
