/*
 * Handles LoginPresenter4.checkAccount's username check, passing the boolean reply together with
 * the captured account to showSaveResult; errors go to showCodeError.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.net.RequestCallback;

class CheckCodeResultCallback implements RequestCallback<String> {
    final LoginPresenter4 presenter;

    final String account;

    CheckCodeResultCallback(LoginPresenter4 presenter, String account) {
        this.presenter = presenter;
        this.account = account;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onError(int code, String error) {
        presenter.view.showCodeError(code, error);
    }

    @Override
    public void onSuccess(String response) {
        try {
            // "TRUE" yields true, while "ok" or null yields false; anything the view call throws
            // is dropped without a report.
            boolean result = Boolean.valueOf(response);
            presenter.view.showSaveResult(result, account);

        } catch (Exception e) {
        }
    }
}
