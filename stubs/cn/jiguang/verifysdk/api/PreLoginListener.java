// Stand-in for JVerification's cn.jiguang.verifysdk.api.PreLoginListener: the answer to
// JVerificationInterface.preLogin (code 7000 = ready for one-tap login).
package cn.jiguang.verifysdk.api;

public interface PreLoginListener {

    void onResult(int code, String message);
}
