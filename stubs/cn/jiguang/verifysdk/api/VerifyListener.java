// Stand-in for JVerification's cn.jiguang.verifysdk.api.VerifyListener: the answer to
// JVerificationInterface.loginAuth (code 6000 = token in content).
package cn.jiguang.verifysdk.api;

public interface VerifyListener {

    void onResult(int code, String content, String operator);
}
