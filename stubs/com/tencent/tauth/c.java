// Stand-in for the QQ open SDK's Tencent under its shrunk name com.tencent.tauth.c, as the QQ
// login code calls it. Plain: there is no QQ client to sign in with, so a login answers the
// listener with "cancelled" on the main thread.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class c {

    private final String appId;
    private String accessToken;
    private String expiresIn;
    private String openId;

    private c(String appId) {
        this.appId = appId;
    }

    /** createInstance */
    public static c a(String appId, Context context) {
        return new c(appId);
    }

    /** setAccessToken */
    public void a(String token, String expiresIn) {
        this.accessToken = token;
        this.expiresIn = expiresIn;
    }

    /** setOpenId */
    public void a(String openId) {
        this.openId = openId;
    }

    /** login */
    public void a(Activity activity, String scope, final b listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.a();
            }
        });
    }

    /** Hands a login result from QQ to the listener; false when the result is not one of QQ's. */
    public static boolean a(int requestCode, int resultCode, Intent data, b listener) {
        return false;
    }
}
