// Stand-in for the Weibo SDK's SsoHandler under its shrunk name com.sina.weibo.sdk.auth.a.a
// (written a_2 where the name clashed). Plain: there is no Weibo client to sign in with, so
// a(listener) answers "cancelled" on the main thread and no result comes back through
// onActivityResult.
package com.sina.weibo.sdk.auth.a;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.d;

public class a_2 {

    public a_2(Activity activity) {
    }

    /** authorize */
    public void a(final d listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.a();
            }
        });
    }

    /** authorizeCallBack: hands a result from the Weibo client on; none ever comes. */
    public void a(int requestCode, int resultCode, Intent data) {
    }
}
