/*
 * Saves a Weibo token into the com_weibo_sdk_android SharedPreferences under the uid, access_token
 * and expires_in keys. A null context or token is ignored. commit writes synchronously on the
 * calling thread.
 */
package com.dh.mysharelib.c;

import android.content.Context;
import android.content.SharedPreferences;

public class WeiboTokenStore {

    /**
     * 保存 Token 对象到 SharedPreferences
     */
    public static void saveToken(Context context, com.sina.weibo.sdk.auth.b token) {
        if (context==null||token==null){
            return;
        }
        SharedPreferences pref = context.getSharedPreferences(
                "com_weibo_sdk_android", Context.MODE_APPEND);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("uid", token.b());
        editor.putString("access_token", token.c());
        editor.putLong("expires_in", token.e());
        editor.commit();
    }

}
