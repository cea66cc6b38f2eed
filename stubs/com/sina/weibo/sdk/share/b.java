// Stand-in for the Weibo SDK's WbShareHandler under its shrunk name com.sina.weibo.sdk.share.b.
// Plain: the last message handed to a share is kept (lastMessage). When the Weibo client
// (com.sina.weibo) is installed, the share is started in it for a result; the client's answer
// comes back through the activity's onActivityResult to a(intent, callback): extra "errCode"
// 0 shared, 1 cancelled, anything else (or no answer data) failed. Without the client the share
// is not sent, and the next result handed on reports it as failed.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class b {

    static final String WEIBO_PACKAGE = "com.sina.weibo";
    /** Request code of the share started in the client. */
    public static final int REQUEST_SHARE = 765;

    /** The message of the last share. */
    public static WeiboMultiMessage lastMessage;

    private final Activity activity;
    private boolean pending;

    public b(Activity activity) {
        this.activity = activity;
    }

    /** registerApp: nothing to register with. */
    public void a() {
    }

    /** shareMessage */
    public void a(WeiboMultiMessage message, boolean clientOnly) {
        lastMessage = message;
        pending = true;
        if (installed()) {
            Intent intent = new Intent("com.sina.weibo.sdk.action.ACTION_SDK_REQ_ACTIVITY");
            intent.setPackage(WEIBO_PACKAGE);
            if (message.mediaObject != null) {
                intent.putExtra("title", message.mediaObject.d_3);
                intent.putExtra("description", message.mediaObject.e);
                intent.putExtra("url", message.mediaObject.a);
            }
            activity.startActivityForResult(intent, REQUEST_SHARE);
        }
    }

    /** doResultIntent: reports the share made before, once. */
    public void a(Intent data, a_2 callback) {
        if (!pending) {
            return;
        }
        pending = false;
        int errCode = data == null ? 2 : data.getIntExtra("errCode", 2);
        if (errCode == 0) {
            callback.a();
        } else if (errCode == 1) {
            callback.b();
        } else {
            callback.c();
        }
    }

    private boolean installed() {
        try {
            activity.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
