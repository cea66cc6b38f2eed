/*
 * View side of the web view presenter: it receives white-list results or errors, and authorization
 * outcomes along with the JS callback and id to answer.
 */
package com.tx.commonwebviewlib.presenter;

import com.dh.commonlibrary.mvp.MvpView;
import com.github.lzyzsd.jsbridge.d;
import com.tx.loginmodule.bean.UserData;

import java.util.List;

public interface WebViewView extends MvpView {
    void showError(int status, String message);
    void showWhiteList(List<String> whiteList);
    void onAuthorizeSucceeded(UserData userData, d jsCallback, String callbackId);
    void onAuthorizeFailed(int status, String message, d jsCallback, String callbackId);
}
