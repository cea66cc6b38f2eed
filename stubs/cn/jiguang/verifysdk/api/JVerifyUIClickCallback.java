// Stand-in for JVerification's cn.jiguang.verifysdk.api.JVerifyUIClickCallback: called when a
// custom view added to the one-tap login screen is clicked.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.view.View;

public interface JVerifyUIClickCallback {

    void onClicked(Context context, View view);
}
