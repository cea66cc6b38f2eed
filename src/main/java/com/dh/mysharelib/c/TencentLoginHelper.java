/*
 * Runs a Tencent login and passes the resulting token and open id to a TokenCallback. login builds
 * a listener whose onJson reads access_token, expires_in and openid, hands them to the tencent
 * instance, and calls back only when all three are non-empty. A missing key throws JSONException,
 * which is caught, so in that case the callback never runs. The host activity must forward
 * onActivityResult here after login so that the stored listener receives the response.
 */
package com.dh.mysharelib.c;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.dh.mysharelib.b.TokenCallback;

import org.json.JSONObject;

public class TencentLoginHelper {
    public com.tencent.tauth.c tencent = null;
    private Activity activity;
    /**
     * Replaced on each login call; onActivityResult passes whichever listener the latest login
     * stored, or null before any login.
     */
    private com.tencent.tauth.b tencentListener;

    public TencentLoginHelper(Activity activity, String appId) {
        tencent = com.tencent.tauth.c.a(appId, activity);
        this.activity = activity;
    }

    public com.tencent.tauth.c getTencent() {
        return tencent;
    }

    public void login(final TokenCallback callback) {
        tencentListener = new TencentBaseListener(this) {
            @Override
            protected void onJson(JSONObject values) {
                try {
                    String token = values.getString("access_token");
                    String expires = values.getString("expires_in");
                    String openId = values.getString("openid");
                    // expires_in must be present as well even though the callback never receives
                    // it, since it is passed to tencent.a together with the token.
                    if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires) && !TextUtils.isEmpty(openId)) {
                        tencent.a(token, expires);
                        tencent.a(openId);
                        if(callback!=null){
                            callback.onToken(token,openId);
                        }
                    }
                } catch (Exception e) {

                }

                // 只记录返回的字段名，不记录令牌内容
                Log.d("dh", "values:" + (values != null ? values.names() : null));
            }

            @Override
            public void a(com.tencent.tauth.d uiError) {
                super.a(uiError);
                Log.d("dh", uiError.c);
                Log.d("dh", uiError.b);
                Log.d("dh", "errorCode:" + uiError.a);
            }
        };
        tencent.a(activity, "all", tencentListener);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        com.tencent.tauth.c.a(requestCode, resultCode, data, tencentListener);
    }
}
