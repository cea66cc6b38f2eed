// Stand-in for JVerification's cn.jiguang.verifysdk.api.JVerificationInterface (one-tap login
// through the mobile carrier). Plain: the carrier's service cannot be reached from here, so
// preLogin answers with a failure code and loginAuth with 6001 (no token), on the main thread.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public final class JVerificationInterface {

    private static boolean initialized;

    private JVerificationInterface() {
    }

    public static void init(Context context) {
        initialized = true;
    }

    /** One-tap login needs the SDK started and a connected mobile data network. */
    public static boolean checkVerifyEnable(Context context) {
        if (!initialized) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    public static void setLoginAuthLogo(String cmLogo, String cuLogo, String ctLogo) {
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
        VerifySDK.getInstance().customUIConfig = config;
    }

    public static void preLogin(Context context, int timeout, final PreLoginListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(7001, "carrier service unreachable");
            }
        });
    }

    public static void loginAuth(Context context, final VerifyListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(6001, "no token: carrier service unreachable", null);
            }
        });
    }
}
