// Stand-in for the Weibo SDK's WbSdk under its shrunk name com.sina.weibo.sdk.b:
// a(context, authInfo) installs the SDK with the app's key.
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

public final class b {

    static AuthInfo authInfo;

    private b() {
    }

    public static void a(Context context, AuthInfo info) {
        authInfo = info;
    }
}
