/*
 * Callback whose no-op onResult subclasses override to receive a login-check result.
 */
package com.tx.loginmodule.callback;

public class LoginCallback {
    public void onResult(boolean result) {

    }
}
