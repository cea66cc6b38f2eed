/*
 * Runs Weibo single sign-on for an activity and passes the token to a TokenCallback. The static
 * init registers the app id and the requested scopes with the SDK, separately from construction.
 * login hands a WeiboAuthListener to the SSO handler. The host must forward onActivityResult here
 * so the handler receives the result, and the listener then calls onLoginSuccess.
 */
package com.dh.mysharelib.c;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dh.mysharelib.b.TokenCallback;
import com.sina.weibo.sdk.auth.AuthInfo;

public class WeiboLoginHelper {
    Activity activity;
    /**
     * Written by WeiboAuthListener on the UI thread before onLoginSuccess reads it.
     */
    com.sina.weibo.sdk.auth.b token;
    private com.sina.weibo.sdk.auth.a.a_2 ssoHandler;

    public WeiboLoginHelper(Activity activity) {
        this.activity = activity;
        ssoHandler = new com.sina.weibo.sdk.auth.a.a_2(activity);
    }

    public void login(TokenCallback callback) {
        if (ssoHandler == null) {
            ssoHandler = new com.sina.weibo.sdk.auth.a.a_2(activity);
        }
        ssoHandler.a(new WeiboAuthListener(this, callback));

    }

    public static void init(Context context, String appId) {
        com.sina.weibo.sdk.b.a(context, new AuthInfo(context, appId, "https://www.app.example/",
                "email,direct_messages_read,direct_messages_write,"
                        + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                        + "follow_app_official_microblog," + "invitation_write"));
    }

    final void onLoginSuccess(TokenCallback callback) {
        // Clearing the handler turns later onActivityResult calls into no-ops until login creates
        // a new handler.
        ssoHandler = null;
        if(callback!=null){
            // Passes c() as the access token and b() as the open id, the same values
            // WeiboTokenStore saves under access_token and uid.
            callback.onToken(token.c(),token.b());
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (ssoHandler != null) {
            ssoHandler.a(requestCode, resultCode, data);
        }
    }


}
