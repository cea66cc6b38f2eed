// Stand-in for JVerification's cn.jiguang.verifysdk.e.Logger: logs through android.util.Log.
package cn.jiguang.verifysdk.e;

import android.util.Log;

public final class Logger {

    private Logger() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
