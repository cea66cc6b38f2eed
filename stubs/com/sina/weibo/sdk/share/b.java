// Stand-in for the Weibo SDK's WbShareHandler under its shrunk name com.sina.weibo.sdk.share.b.
// Plain: there is no Weibo client to hand a share to, so a share is not sent, and the result
// handed on by a(intent, callback) for it is "failed".
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class b {

    private boolean failedShare;

    public b(Activity activity) {
    }

    /** registerApp: nothing to register with. */
    public void a() {
    }

    /** shareMessage */
    public void a(WeiboMultiMessage message, boolean clientOnly) {
        failedShare = true;
    }

    /** doResultIntent: reports the share made before, once. */
    public void a(Intent data, a_2 callback) {
        if (failedShare) {
            failedShare = false;
            callback.c();
        }
    }
}
