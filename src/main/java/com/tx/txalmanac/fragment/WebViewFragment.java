/*
 * Adapts the shared web-view fragment to this app. It decides which pages get custom web views or
 * count as sub pages, routes page actions for login, registration, payment statistics and closing,
 * and passes other calls on. It also reports page timing to the stats service. A login requested
 * through onLoginForResult is remembered as a pending callback and item url. loginSuccess,
 * delivered on the main thread by EventBus while the fragment is registered between onCreate and
 * onDestroy, opens that url and answers the callback.
 */
package com.tx.txalmanac.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.webkit.WebView;

import com.baidu.mobstat.StatService;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.tx.commonwebviewlib.WebViewCommonFragment;
import com.tx.txalmanac.activity.ArticleActivity;
import com.tx.txalmanac.activity.RegisterActivity;
import com.tx.txalmanac.bean.BaseCSItem;
import com.tx.txalmanac.bean.CommonBean;
import com.tx.txalmanac.bean.LoginEvent;
import com.tx.txalmanac.callback.JsCallListener;
import com.tx.txalmanac.delegate.LoginManager;
import com.tx.txalmanac.utils.UrlRouter;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebViewFragment extends WebViewCommonFragment {
    /**
     * Static and shared by every instance; while it is null, dispatchJsCall drops the call.
     */
    public static JsCallListener sharedDelegate;
    /**
     * Set together with pendingUrl by onLoginForResult and cleared after a matching login; a
     * second request before login completes replaces the first.
     */
    private CallBackFunction pendingCallback = null;
    private String pendingUrl = null;

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // loginSuccess gets the login a page asked for while this page exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean isCustomWebView(String className, WebView webView) {
        return ArticleActivity.class.getName().equals(className);
    }

    @Override
    public void customizeWebView(String className, WebView webView) {
        if (ArticleActivity.class.getName().equals(className)) {
            webView.setBackgroundColor(Color.parseColor("#efefef"));
        }
    }

    @Override
    public boolean isSubPage(String className, int position) {
        // Only positions other than the first in the lecture pages are sub pages.
        return LectureFragment.class.getName().equals(className) && position != 0;
    }

    @Override
    public void onLoginForResult(String action, CallBackFunction callback, String csId) {
        if ("login".equals(action)) {
            this.pendingCallback = callback;
            this.pendingUrl = csId;
            LoginManager.getInstance().init(this.context);
            // Type 4 is the value loginSuccess checks, which ties the event back to this request.
            LoginManager.getInstance().loginWithType(4);
        }
    }

    @Override
    public void onUserAction(String action, CallBackFunction callback) {
        // Unlike onLoginForResult, this path stores no callback or url.
        if ("login".equals(action)) {
            LoginManager.getInstance().init(this.context);
            LoginManager.getInstance().login();
        } else if ("register".equals(action)) {
            Intent i = new Intent(this.context, RegisterActivity.class);
            startActivity(i);
        }
    }

    @Override
    public void dispatchJsCall(String action, String data, String refText, String refData, CallBackFunction refCallback) {
        if (sharedDelegate != null) {
            sharedDelegate.onJsCall(action, data, refText, refData, refCallback);
        }
    }

    @Override
    public void onPayEvent(String subType, String topicId) {
        Map<String, String> map = new HashMap<>();
        map.put("支付类型", subType);
        // Records a "payment" event with topicId as its label, a count of one, and the pay type as
        // an attribute.
        StatService.onEvent(this.context, "payment", topicId, 1, map);
    }

    @Override
    public void closePage() {
        CommonBean cb = new CommonBean();
        cb.setType(2);
        // The type-2 CommonBean is posted before finishing; context must be an Activity, or the
        // cast throws.
        EventBus.getDefault().post(cb);
        ((Activity) this.context).finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccess(LoginEvent event) {
        // Both action 4 and a non-empty pending url are required, so a login with no pending
        // request does nothing here.
        if (event.getAction() == 4 && !TextUtils.isEmpty(this.pendingUrl)) {
            BaseCSItem cs = new BaseCSItem();
            cs.setUrl(this.pendingUrl);
            UrlRouter.openCsItem(this.context, cs);
            if (this.pendingCallback != null) {
                // The page receives "1" as the result.
                this.pendingCallback.onCallBack("1");
            }
            this.pendingCallback = null;
            this.pendingUrl = null;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the page tagged main_cs is timed; hiding ends its page record and showing starts
        // it, as pause and resume do below.
        if ("main_cs".equals(this.pageTag)) {
            if (hidden) {
                StatService.onPageEnd(this.context, "测算页面");
            } else {
                StatService.onPageStart(this.context, "测算页面");
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if ("main_cs".equals(this.pageTag)) {
            StatService.onPageEnd(this.context, "测算页面");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if ("main_cs".equals(this.pageTag)) {
            StatService.onPageStart(this.context, "测算页面");
        }
    }
}
