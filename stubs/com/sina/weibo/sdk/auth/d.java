// Stand-in for the Weibo SDK's WbAuthListener under its shrunk name com.sina.weibo.sdk.auth.d:
// a(token) signed in, a() cancelled, a(error) failed.
package com.sina.weibo.sdk.auth;

public interface d {

    void a(b token);

    void a();

    void a(e error);
}
