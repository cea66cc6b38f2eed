// Stand-in for the QQ open SDK's com.tencent.tauth.Tencent as the share code calls it (shrunk
// method names). Plain: there is no QQ client to hand a share to, so a share answers the
// listener with an error on the main thread, and no result ever comes back through
// onActivityResult. The last share handed to it is kept (lastShare, lastShareToQzone).
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Tencent {

    static final String QQ_PACKAGE = "com.tencent.mobileqq";

    private final String appId;

    /** The params of the last share handed to shareToQQ or shareToQzone. */
    public static Bundle lastShare;
    public static boolean lastShareToQzone;

    private Tencent(String appId) {
        this.appId = appId;
    }

    /** createInstance */
    public static Tencent a(String appId, Context context) {
        return new Tencent(appId);
    }

    /** shareToQQ */
    public void a(Activity activity, Bundle params, IUiListener listener) {
        keep(params, false);
        fail(listener);
    }

    /** shareToQzone */
    public void b(Activity activity, Bundle params, IUiListener listener) {
        keep(params, true);
        fail(listener);
    }

    /** Whether the QQ client is installed. */
    public boolean b(Activity activity) {
        return installed(activity);
    }

    /** releaseResource */
    public void a() {
    }

    /** Hands a result from QQ to the listener; false when the result is not one of QQ's. */
    public static boolean a(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    static boolean installed(Context context) {
        try {
            context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static synchronized void keep(Bundle params, boolean qzone) {
        lastShare = new Bundle(params);
        lastShareToQzone = qzone;
    }

    private static void fail(final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.a(new UiError("QQ is not available"));
            }
        });
    }
}
