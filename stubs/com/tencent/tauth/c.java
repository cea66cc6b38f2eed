// Stand-in for the QQ open SDK's Tencent under its shrunk name com.tencent.tauth.c, as the QQ
// login code calls it. Plain sign-in service: there is no QQ client, so a login signs this device
// in at once and answers the listener on the main thread with what QQ hands back (access_token,
// expires_in, openid). The openid is fixed for the app id on this device, so the same QQ account
// comes back on every login; the token is new each time.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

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
        String device = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        final JSONObject answer = new JSONObject();
        try {
            answer.put("access_token", UUID.randomUUID().toString().replace("-", ""));
            answer.put("expires_in", "7776000");
            answer.put("openid", UUID.nameUUIDFromBytes((appId + ":" + device).getBytes(StandardCharsets.UTF_8))
                    .toString().replace("-", "").toUpperCase());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.a(answer);
            }
        });
    }

    /** Hands a login result from QQ to the listener; false when the result is not one of QQ's. */
    public static boolean a(int requestCode, int resultCode, Intent data, b listener) {
        return false;
    }
}
