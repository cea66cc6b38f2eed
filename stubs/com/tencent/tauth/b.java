// Stand-in for the QQ open SDK's listener (IUiListener) under its shrunk name com.tencent.tauth.b:
// a(Object) done, a(d) failed, a() cancelled.
package com.tencent.tauth;

public interface b {

    void a(Object response);

    void a(d error);

    void a();
}
