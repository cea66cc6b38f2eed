// Stand-in for the QQ open SDK's com.tencent.tauth.IUiListener (shrunk method names):
// a(Object) done, a(UiError) failed, a() cancelled.
package com.tencent.tauth;

public interface IUiListener {

    void a(Object response);

    void a(UiError error);

    void a();
}
