package cn.jiguang.verifysdk.d;

import android.view.View;

import cn.jiguang.verifysdk.b.CustomView;

/**
 * Passes a click on a custom view to its callback, then closes the login screen when the view was
 * added with its finish flag set.
 */
class CustomViewClickListener implements View.OnClickListener {
    final LoginUIHelper owner;
    final CustomView customView;

    CustomViewClickListener(LoginUIHelper owner, CustomView customView) {
        this.owner = owner;
        this.customView = customView;
    }

    @Override
    public void onClick(View v) {
        if (customView.callback != null) {
            customView.callback.onClicked(v.getContext(), v);
        }
        if (customView.finishFlag && owner.loginStateListener != null) {
            owner.loginStateListener.onFinish();
        }
    }
}
