// Stand-in for the Weibo SDK's auth error under its shrunk name com.sina.weibo.sdk.auth.e.
package com.sina.weibo.sdk.auth;

public class e {

    public final String message;

    public e(String message) {
        this.message = message;
    }
}
