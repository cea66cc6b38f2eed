// Stand-in for the Weibo SDK's Oauth2AccessToken under its shrunk name
// com.sina.weibo.sdk.auth.b: a() session valid, b() uid, c() token, e() expiry time (ms).
package com.sina.weibo.sdk.auth;

import android.text.TextUtils;

public class b {

    private final String uid;
    private final String token;
    private final long expiresTime;

    public b(String uid, String token, long expiresTime) {
        this.uid = uid;
        this.token = token;
        this.expiresTime = expiresTime;
    }

    public boolean a() {
        return !TextUtils.isEmpty(token) && System.currentTimeMillis() < expiresTime;
    }

    public String b() {
        return uid;
    }

    public String c() {
        return token;
    }

    public long e() {
        return expiresTime;
    }
}
