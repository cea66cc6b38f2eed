// Stand-in for the Weibo SDK's WbShareCallback under its shrunk name com.sina.weibo.sdk.share.a
// (written a_2 where the name clashed): a() shared, b() cancelled, c() failed.
package com.sina.weibo.sdk.share;

public interface a_2 {

    void a();

    void b();

    void c();
}
