/*
 * Reports LoginPresenter4.checkCode's mobile check to the view as a boolean; request errors go to
 * showLoginError.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.net.RequestCallback;

class CheckAccountCallback implements RequestCallback<String> {
    final LoginPresenter4 presenter;

    CheckAccountCallback(LoginPresenter4 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onError(int code, String error) {
        presenter.view.showLoginError(code, error);
    }

    @Override
    public void onSuccess(String response) {
        try {
            // Boolean.valueOf gives true only for "true" in any letter case; any other body, null
            // included, gives false. An exception from the view call is dropped without a report.
            boolean result = Boolean.valueOf(response);
            presenter.view.showBooleanResult(result);

        } catch (Exception e) {
        }
    }
}
