/*
 * Receives an access token and open id from a login helper; either may be null.
 */
package com.dh.mysharelib.b;

public interface TokenCallback {
    void onToken(String accessToken, String openId);
}
