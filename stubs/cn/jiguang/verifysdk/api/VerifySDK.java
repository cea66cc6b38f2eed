// Stand-in for JVerification's cn.jiguang.verifysdk.api.VerifySDK: holds the login-screen config
// set through JVerificationInterface.setCustomUIWithConfig.
package cn.jiguang.verifysdk.api;

public class VerifySDK {

    private static final VerifySDK INSTANCE = new VerifySDK();

    JVerifyUIConfig customUIConfig = new JVerifyUIConfig.Builder().build();

    public static VerifySDK getInstance() {
        return INSTANCE;
    }

    public JVerifyUIConfig getCustomUIConfig() {
        return customUIConfig;
    }
}
