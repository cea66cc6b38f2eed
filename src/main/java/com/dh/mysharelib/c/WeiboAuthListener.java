/*
 * Weibo SDK auth listener for WeiboLoginHelper. When it receives a token it moves to the helper
 * activity's UI thread and stores the token on the helper. If token.a() returns true, it saves the
 * token through WeiboTokenStore and calls onLoginSuccess. Its other two callbacks are empty, so
 * the TokenCallback is not called in those cases.
 */
package com.dh.mysharelib.c;

import com.dh.mysharelib.b.TokenCallback;

class WeiboAuthListener implements com.sina.weibo.sdk.auth.d {
    final WeiboLoginHelper helper;
    TokenCallback callback;

    public WeiboAuthListener(WeiboLoginHelper helper, TokenCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void a(final com.sina.weibo.sdk.auth.b token) {
        helper.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                helper.token = token;
                if (helper.token.a()) {
                    // 保存 Token
                    WeiboTokenStore.saveToken(helper.activity, helper.token);
                    helper.onLoginSuccess(callback);

                }
            }
        });
    }

    @Override
    public void a() {

    }

    @Override
    public void a(com.sina.weibo.sdk.auth.e weiboException) {

    }
}
