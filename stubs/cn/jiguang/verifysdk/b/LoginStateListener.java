// Stand-in for JVerification's cn.jiguang.verifysdk.b.LoginStateListener: how the one-tap login
// screen built by LoginUIHelper is told to close.
package cn.jiguang.verifysdk.b;

public interface LoginStateListener {

    void onFinish();
}
