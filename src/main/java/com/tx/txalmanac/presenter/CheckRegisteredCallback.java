/*
 * Reports whether a mobile number is registered. Errors are dropped without telling the view.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.net.RequestCallback;

class CheckRegisteredCallback implements RequestCallback<String> {
    final LoginPresenter2 presenter;

    CheckRegisteredCallback(final LoginPresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onError(final int n, final String s) {
    }

    @Override
    public void onSuccess(final String s) {
        try {
            // Any body other than "true" (in any case) reads as false. An exception thrown by the
            // view is printed and swallowed.
            this.presenter.view.onPhoneChecked(Boolean.valueOf(s));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
