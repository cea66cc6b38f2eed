// Stand-in for JVerification's cn.jiguang.verifysdk.b.CustomView: a view the app adds to the
// one-tap login screen, whether a click closes the screen, and its click callback.
package cn.jiguang.verifysdk.b;

import android.view.View;

import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;

public class CustomView {

    public View view;
    public boolean finishFlag;
    public JVerifyUIClickCallback callback;

    public CustomView(View view, boolean finishFlag, JVerifyUIClickCallback callback) {
        this.view = view;
        this.finishFlag = finishFlag;
        this.callback = callback;
    }
}
