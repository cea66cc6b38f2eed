/*
 * Handles the registration reply. It reads token and expires_in from the JSON body, stores both in
 * UserSession, then tells the view with the registered username.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.net.RequestCallback;
import com.tx.loginmodule.session.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterCallback2 implements RequestCallback<String> {
    final String username;
    final LoginPresenter2 presenter;

    RegisterCallback2(final LoginPresenter2 presenter, final String username) {
        this.presenter = presenter;
        this.username = username;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onError(final int n, final String s) {
        // Request failures and unreadable bodies both end in onTokenError, so the view handles
        // them the same way.
        this.presenter.view.onTokenError(n, s);
    }

    @Override
    public void onSuccess(final String s) {
        try {
            final JSONObject jsonObject = new JSONObject(s);
            // getString and getLong throw JSONException when the key is absent, so a reply without
            // both keys never reaches saveToken.
            final String token = jsonObject.getString("token");
            final long long1 = jsonObject.getLong("expires_in");
            UserSession.getInstance().saveToken(token, long1);
            this.presenter.view.onTokenSaved(this.username);
        } catch (JSONException ex) {
            // A body that is not JSON or lacks token or expires_in ends here and is reported to
            // the view as a token error.
            ex.printStackTrace();
            this.presenter.view.onTokenError(-1, ex.getMessage());
        }
    }
}
