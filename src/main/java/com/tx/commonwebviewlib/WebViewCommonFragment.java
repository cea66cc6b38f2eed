/*
 * Shows the jumpUrl argument in a BridgeWebView and lets pages call native code through named
 * bridge handlers and the local_obj interface. It adds a progress bar, a timeout error page and
 * optional back/forward/refresh controls. Arguments are read in onCreate, views are wired in
 * onViewCreated, and the first load runs in a posted task unless the page is a deferred sub-page
 * waiting for refreshIfNeeded. Each load arms a Timer whose main-thread message shows the error
 * page if the progress bar is still visible. Login data reaches a page only when its host matches
 * the whitelist from WebWhiteListPresenter; subclasses adjust behaviour through empty hook
 * methods.
 */
package com.tx.commonwebviewlib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.dh.commonlibrary.utils.LoadingDialogUtils;
import com.dh.commonutilslib.AppInfoUtils;
import com.dh.commonutilslib.DimenUtils;
import com.dh.commonutilslib.LogUtils;
import com.dh.commonutilslib.ToastUtils;
import com.dh.commonutilslib.ViewUtils;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.d;
import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.tx.commonwebviewlib.presenter.WebViewView;
import com.tx.commonwebviewlib.presenter.WebWhiteListPresenter;
import com.tx.loginmodule.bean.UserData;
import com.tx.loginmodule.session.UserSession;
import com.xiaomi.mipush.sdk.h;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 通用网页Fragment：在BridgeWebView里打开参数jumpUrl，注册网页通过JS桥调用的方法。
 * <p>
 * 参数：from（页面标识，如main_cs、来源类名）、jumpUrl、cookies、position（在分页里的位置）、
 * isNeedShowBottomNav、isNeedShowBottomRefreshBtn。
 * <p>
 * JS桥方法名（WebViewJavascriptBridge.callHandler）：showLoading、hideLoading、showModal、openPage、
 * login、isLogin、getCurrentAccessToken、getCurrentUserInfo、logout、shareAppMessage、shareTimeline、
 * shareUrl、pay、close、closePage。登录信息只给白名单（WebWhiteListPresenter）域名下的网页。
 */
public class WebViewCommonFragment extends Fragment implements WebViewView {
    /**
     * Request code that ties the chooser started in openFileChooser to its result in
     * onActivityResult.
     */
    private static final int REQUEST_FILE_CHOOSER = 1001;
    /**
     * 页面加载超时，毫秒
     */
    private static final long LOAD_TIMEOUT = 20000L;

    /**
     * 所在的界面（activity与context是同一个对象）
     */
    public Context activity;
    protected Context context;
    /**
     * 页面标识，参数from（pageName与pageTag相同）
     */
    String pageName;
    protected String pageTag;
    /**
     * Address that loadPage opens; it comes from the jumpUrl argument and is replaced by loadUrl.
     */
    String pageUrl;
    /**
     * Index in the paging container, passed to isSubPage to decide whether loading is deferred.
     */
    private int position;
    /**
     * Semicolon-separated cookie string; loadPage sets each piece on pageUrl before every load.
     */
    private String cookies;
    /**
     * Read by adjustLayout to show or hide the bottom navigation bar and the refresh button.
     */
    private boolean needShowBottomNav;
    private boolean needShowBottomRefreshBtn;

    View contentView;
    BridgeWebView webView;
    ProgressBar progressBar;
    View errorView;
    View backButton;
    ImageView backImage;
    ImageView forwardImage;

    /**
     * Pending answer for a page's file request; openFileChooser and onActivityResult each answer
     * it once and then set it to null.
     */
    ValueCallback<Uri[]> filePathCallback;
    /**
     * Null when the host does not implement WebViewCallback, in which case pay, shareUrl and
     * reload notifications are dropped.
     */
    WebViewCallback pageInfoListener;
    /**
     * 换页后清掉旧的历史记录
     */
    boolean clearHistoryPending = false;
    /**
     * Set when loadPage issues a load or onSourceLoaded runs; refreshIfNeeded uses it to choose a
     * reload over a first load.
     */
    boolean isPageLoaded = false;
    boolean sourceRequested = false;
    /**
     * True while a deferred sub-page is waiting for its first load; it makes isCurrentPage skip
     * the load in onViewCreated.
     */
    private boolean needRefresh = false;
    Map<String, String> parsedUrl;

    private WebWhiteListPresenter presenter;
    /**
     * Null until the presenter delivers it, so until then isTrustedPage returns false and login
     * queries answer as if no user is logged in.
     */
    private List<String> whiteList;
    /**
     * Timer for the current load's timeout; it is replaced on each load and cancelled in
     * onDestroyView.
     */
    private Timer timer;

    /**
     * Main-looper handler: it receives the timeout message sent from the Timer thread and runs
     * local_obj calls on the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // 超时仍在加载：停止并显示错误页
            if (msg.what == 1 && webView != null && ViewUtils.isVisible(progressBar)) {
                webView.stopLoading();
                showErrorPage();
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both fields hold the same context; close, the openPage close flag and closePage cast it
        // to Activity, so those need the host to be an Activity.
        this.activity = context;
        this.context = context;
        if (context instanceof WebViewCallback) {
            pageInfoListener = (WebViewCallback) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments, pageName and pageUrl stay null, so loadPage later returns without
        // loading anything.
        if (arguments != null) {
            pageName = arguments.getString("from");
            pageUrl = arguments.getString("jumpUrl");
            cookies = arguments.getString("cookies");
            position = arguments.getInt("position", 0);
            needShowBottomNav = arguments.getBoolean("isNeedShowBottomNav", false);
            // Missing values default to position 0 and to both bottom controls hidden.
            needShowBottomRefreshBtn = arguments.getBoolean("isNeedShowBottomRefreshBtn", false);
        }
        pageTag = pageName;
        // 分页里的子页面等显示时再加载（refreshIfNeeded）
        needRefresh = isSubPage(pageName, position);
        // The presenter is attached here and detached in onDestroy; the whitelist it loads is
        // stored by showWhiteList.
        presenter = new WebWhiteListPresenter();
        presenter.attachView(this);
        presenter.loadWhiteList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.layout_common_webview, container, false);
    }

    @Override
    public void onViewCreated(final View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        contentView = rootView.findViewById(WebViewIds.ll_web_root);
        webView = rootView.findViewById(WebViewIds.webView);
        progressBar = rootView.findViewById(WebViewIds.progressbar_loading);
        errorView = rootView.findViewById(WebViewIds.layout_error_page);
        backButton = rootView.findViewById(WebViewIds.layout_web_back);
        backImage = rootView.findViewById(WebViewIds.iv_web_back);
        forwardImage = rootView.findViewById(WebViewIds.iv_web_forward);
        // The error page starts hidden, so only a timed-out or failed load shows it.
        ViewUtils.hideViews(errorView);

        rootView.findViewById(WebViewIds.tv_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtils.hideViews(errorView);
                // Retry hides the error page first; reloadPage then shows the progress bar again
                // and restarts the timeout.
                reloadPage();
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back and forward act only when the WebView's history allows them, so taps at
                // either end of the history do nothing.
                if (webView.canGoBack()) {
                    webView.goBack();
                }
            }
        });
        rootView.findViewById(WebViewIds.layout_web_forward).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoForward()) {
                    webView.goForward();
                }
            }
        });
        rootView.findViewById(WebViewIds.layout_web_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadPage();
            }
        });

        WebSettings settings = webView.getSettings();
        // JavaScript must be on for the bridge and the local_obj interface to work; DOM storage
        // lets pages use localStorage.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setBridgeWebViewClient(new FragmentWebViewClient(this));
        webView.setWebChromeClient(new FragmentChromeClient(this));
        // Pages reach SourceReceiver.showSource as window.local_obj.showSource.
        webView.addJavascriptInterface(new SourceReceiver(), "local_obj");
        // A subclass that opts in through isCustomWebView can change the WebView before the
        // handlers are registered and before the first load.
        if (isCustomWebView(pageName, webView)) {
            customizeWebView(pageName, webView);
        }
        registerHandlers();

        // Posted so it runs after the view is attached. It sizes the content to the screen height
        // and then does the first load, unless isCurrentPage says to skip it.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                WebViewCommonFragment.adjustLayout(WebViewCommonFragment.this, rootView);
                ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
                layoutParams.height = DimenUtils.getScreenHeight(activity);
                contentView.setLayoutParams(layoutParams);
                if (!isCurrentPage(pageName, pageUrl)) {
                    isPageLoaded = false;
                    loadPage();
                }
            }
        });
    }

    /**
     * Registers each bridge name a page may call. Malformed JSON only prints a stack trace, and
     * except for showLoading the page then gets no answer.
     */
    private void registerHandlers() {
        webView.registerHandler("hideLoading", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callback) {
                LoadingDialogUtils.dismissLoading();
                if (callback != null) {
                    callback.onCallBack("1");
                }
            }
        });
        webView.registerHandler("openPage", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callback) {
                try {
                    // Both keys are optional: page goes to the onUserAction hook with the same
                    // callback, and close:true finishes the host. "1" is sent afterwards even if
                    // neither key was present.
                    JSONObject json = new JSONObject(data);
                    String page;
                    if (json.has("page")) {
                        page = json.getString("page");
                        openPage(page, callback);
                    }

                    if (json.has("close") && json.getBoolean("close")) {
                        ((Activity) activity).finish();
                    }

                    if (callback != null) {
                        callback.onCallBack("1");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        webView.registerHandler("login", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callback) {
                try {
                    JSONObject json = new JSONObject(data);
                    // Only a request that carries backUrl reaches onLoginForResult, which receives
                    // the callback; otherwise the page gets no answer.
                    if (json.has("backUrl")) {
                        String backUrl = json.getString("backUrl");
                        openNativePage("login", callback, backUrl);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        webView.registerHandler("isLogin", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callback) {
                if (callback != null) {
                    // With no user the answer is "0"; for a logged-in user the answer still
                    // depends on the page passing the whitelist check in sendLoginStatus.
                    if (UserSession.getInstance().hasUser()) {
                        WebViewCommonFragment.sendLoginStatus(WebViewCommonFragment.this, callback, "isLogin");
                    } else {
                        callback.onCallBack("0");
                    }
                }
            }
        });
        webView.registerHandler("getCurrentAccessToken", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callback) {
                if (callback != null) {
                    // Answers null when there is no user, the same answer a page outside the
                    // whitelist gets.
                    if (UserSession.getInstance().hasUser()) {
                        WebViewCommonFragment.sendLoginStatus(WebViewCommonFragment.this, callback, "getCurrentAccessToken");
                    } else {
                        callback.onCallBack(null);
                    }
                }
            }
        });
        webView.registerHandler("logout", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callback) {
                // Acts only when the page passes a callback. The uid is read from the current
                // user, so both push calls must run before clearUser; MIUI devices use the first
                // call and others use PushManager.unBindAlias.
                if (callback != null) {
                    ToastUtils.showToast(activity, "退出成功");
                    if (UserSession.getInstance().getCurrentUser() != null) {
                        if (AppInfoUtils.isMiuiDevice()) {
                            h.c(getActivity(), "" + UserSession.getInstance().getCurrentUser().getUid(), null);
                        } else {
                            PushManager.getInstance().unBindAlias(getActivity(), "" + UserSession.getInstance().getCurrentUser().getUid(), false);
                        }
                    }

                    UserSession.getInstance().clearUser();
                    callback.onCallBack("退出成功");
                    // The reload runs after clearUser, so the reloaded page finds no user.
                    reloadPage();
                }
            }
        });
        webView.registerHandler("getCurrentUserInfo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callback) {
                if (callback != null) {
                    if (UserSession.getInstance().hasUser()) {
                        WebViewCommonFragment.sendLoginStatus(WebViewCommonFragment.this, callback, "getCurrentUserInfo");
                    } else {
                        callback.onCallBack(null);
                    }
                }
            }
        });
        webView.registerHandler("showModal", new BridgeHandler() {
            @Override
            public void handler(String data, final CallBackFunction callback) {
                try {
                    // content, showCancel and confirmText are required: getString and getBoolean
                    // throw when a key is missing, and then no dialog is shown and no answer is
                    // sent. cancelText falls back to an empty string. Confirm answers "1" and
                    // cancel answers "0".
                    JSONObject json = new JSONObject(data);
                    String content = json.getString("content");
                    boolean showCancel = json.getBoolean("showCancel");
                    String cancelText = json.optString("cancelText");
                    String confirmText = json.getString("confirmText");
                    AlertDialog dialog;
                    if (showCancel) {
                        // Both branches use the same message and confirm button; only the
                        // two-button form adds the cancel answer.
                        dialog = (new AlertDialog.Builder(getActivity())).setMessage(content).setPositiveButton(confirmText, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                if (callback != null) {
                                    callback.onCallBack("1");
                                }
                            }
                        }).setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                if (callback != null) {
                                    callback.onCallBack("0");
                                }
                            }
                        }).create();
                    } else {
                        dialog = (new AlertDialog.Builder(getActivity())).setMessage(content).setPositiveButton(confirmText, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                if (callback != null) {
                                    callback.onCallBack("1");
                                }
                            }
                        }).create();
                    }

                    dialog.show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        webView.registerHandler("showLoading", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callback) {
                try {
                    // content and mask are required; a missing key or bad JSON answers "0" instead
                    // of showing the loading dialog.
                    JSONObject json = new JSONObject(data);
                    String content = json.getString("content");
                    boolean mask = json.getBoolean("mask");
                    LoadingDialogUtils.showLoadingMessage(getActivity(), content, mask);
                    if (callback != null) {
                        callback.onCallBack("1");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onCallBack("0");
                    }
                }
            }
        });
        // Both share calls carry title, desc, link and imgUrl and go to the same share sheet.
        BridgeHandler share = new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callback) {
                // All four keys are optional and default to empty. The share sheet opens only when
                // title and desc are both non-empty; otherwise the page gets no answer.
                try {
                    JSONObject json = new JSONObject(data);
                    String title = "";
                    String desc = "";
                    String link = "";
                    String imgUrl = "";
                    if (json.has("title")) {
                        title = json.getString("title");
                    }

                    if (json.has("desc")) {
                        desc = json.getString("desc");
                    }

                    if (json.has("link")) {
                        link = json.getString("link");
                    }

                    if (json.has("imgUrl")) {
                        imgUrl = json.getString("imgUrl");
                    }

                    if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(desc)) {
                        shareContent(title, desc, link, imgUrl, callback);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        webView.registerHandler("shareAppMessage", share);
        webView.registerHandler("shareTimeline", share);
        webView.registerHandler("close", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callback) {
                ((Activity) activity).finish();
                if (callback != null) {
                    callback.onCallBack("1");
                }
            }
        });
        webView.registerHandler("closePage", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callback) {
                // Goes through the overridable closePage; no answer is sent.
                closePage();
            }
        });
        webView.registerHandler("shareUrl", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callback) {
                try {
                    // A missing url, bad data or a missing host listener is dropped without an
                    // answer.
                    String url = new JSONObject(data).optString("url");
                    if (pageInfoListener != null && !TextUtils.isEmpty(url)) {
                        pageInfoListener.onShareUrl(url);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // {pay_type: wechat|alipay, order_sn, topic_id}
        webView.registerHandler("pay", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callback) {
                try {
                    JSONObject json = new JSONObject(data);
                    // pay_type and order_sn are required; topic_id is optional and becomes an
                    // empty string when missing.
                    String payType = json.getString("pay_type");
                    String orderSn = json.getString("order_sn");
                    // onPayEvent runs before the listener check, so subclasses see every pay
                    // request even without a host listener. Pay types other than wechat and alipay
                    // reach only this hook.
                    onPayEvent(payType, json.optString("topic_id"));
                    if (pageInfoListener == null) {
                        return;
                    }
                    if ("wechat".equals(payType)) {
                        pageInfoListener.onWxPay(orderSn);
                    } else if ("alipay".equals(payType)) {
                        pageInfoListener.onAliPay(orderSn);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 网页源码经local_obj.showSource交给原生，转给dispatchJsCall
     */
    class SourceReceiver {
        @JavascriptInterface
        public void showSource(final String html) {
            // JavaScript interface methods run on a WebView background thread, so the call is
            // posted to the main-looper handler before dispatchJsCall; the three reference
            // arguments are null.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    dispatchJsCall("showSource", html, null, null, null);
                }
            });
        }
    }

    /**
     * 按参数显示底部导航和刷新按钮
     */
    static void adjustLayout(WebViewCommonFragment fragment, View rootView) {
        View nav = rootView.findViewById(WebViewIds.layout_web_nav);
        View refresh = rootView.findViewById(WebViewIds.layout_web_refresh);
        if (fragment.needShowBottomNav) {
            ViewUtils.showViews(nav);
        } else {
            ViewUtils.hideViews(nav);
        }
        if (fragment.needShowBottomRefreshBtn) {
            ViewUtils.showViews(refresh);
        } else {
            ViewUtils.hideViews(refresh);
        }
    }

    /**
     * 向已登录用户的网页回答登录信息。不在白名单域名下的网页视为未登录。
     *
     * @param type isLogin（"1"）、getCurrentAccessToken（token）或getCurrentUserInfo（用户信息json）
     */
    static void sendLoginStatus(WebViewCommonFragment fragment, CallBackFunction callback, String type) {
        // A page outside the whitelist gets the same answers as when no user is logged in: "0" for
        // isLogin and null otherwise. Any type other than the first two returns the current user
        // as Gson JSON.
        if (!fragment.isTrustedPage()) {
            callback.onCallBack("isLogin".equals(type) ? "0" : null);
        } else if ("isLogin".equals(type)) {
            callback.onCallBack("1");
        } else if ("getCurrentAccessToken".equals(type)) {
            callback.onCallBack(UserSession.getInstance().getToken());
        } else {
            callback.onCallBack(new Gson().toJson(UserSession.getInstance().getCurrentUser()));
        }
    }

    /**
     * 授权得到的用户信息交给发起授权的网页调用
     */
    @Override
    public void onAuthorizeSucceeded(UserData userData, d jsCallback, String callbackId) {
        // Sends callbackId with the Gson JSON of userData to jsCallback; the failure path sends
        // null, whatever the status and message.
        jsCallback.a(callbackId, new Gson().toJson(userData));
    }

    @Override
    public void onAuthorizeFailed(int status, String message, d jsCallback, String callbackId) {
        jsCallback.a(callbackId, null);
    }

    @Override
    public void showWhiteList(List<String> whiteList) {
        // Stores the list that isTrustedPage checks, replacing any earlier list.
        this.whiteList = whiteList;
    }

    @Override
    public void showError(int status, String message) {
        // Only logs; whiteList keeps its previous value, null if none has arrived, so login
        // queries keep answering as if no user is logged in.
        LogUtils.log("web", "white list error " + status + ":" + message);
    }

    /**
     * 当前网页的域名在白名单里（域名相同或是其子域名）
     */
    boolean isTrustedPage() {
        // A missing list, view or URL counts as no match.
        if (whiteList == null || webView == null || webView.getUrl() == null) {
            return false;
        }
        String host = Uri.parse(webView.getUrl()).getHost();
        if (host == null) {
            return false;
        }
        // A match is exact or on a dot boundary. For example.com, the hosts example.com and
        // m.example.com pass and badexample.com does not. Empty entries are skipped so they match
        // nothing.
        for (String domain : whiteList) {
            if (!TextUtils.isEmpty(domain) && (host.equals(domain) || host.endsWith("." + domain))) {
                return true;
            }
        }
        return false;
    }

    public WebView getWebView() {
        return webView;
    }

    /**
     * 打开新的地址，旧的历史记录在新页面加载后清除
     */
    public void loadUrl(String url) {
        // loadUrl marks the old history for clearing and resets isPageLoaded, then loadPage sets
        // it again once the load is issued.
        pageUrl = url;
        clearHistoryPending = true;
        isPageLoaded = false;
        loadPage();
    }

    void loadPage() {
        // With no view or an empty URL it returns without touching the progress bar, the timer or
        // isPageLoaded.
        if (webView == null || TextUtils.isEmpty(pageUrl)) {
            return;
        }
        if (!TextUtils.isEmpty(cookies)) {
            CookieManager cookieManager = CookieManager.getInstance();
            // Each ';'-separated piece is trimmed and set for pageUrl; for example, "a=1; b=2"
            // sets "a=1" and "b=2".
            for (String cookie : cookies.split(";")) {
                cookieManager.setCookie(pageUrl, cookie.trim());
            }
        }
        ViewUtils.hideViews(errorView);
        ViewUtils.showViews(progressBar);
        webView.loadUrl(pageUrl);
        // Set when the load is issued, not when it finishes, so a later refreshIfNeeded reloads
        // instead of loading again.
        isPageLoaded = true;
        startTimeout();
    }

    private void startTimeout() {
        // Cancelling the previous Timer keeps an older load's timeout from firing during the new
        // load.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own thread, so it only hands message 1 to the main-looper
                // handler.
                handler.sendEmptyMessage(1);
            }
        }, LOAD_TIMEOUT);
    }

    public void reloadPage() {
        if (webView == null) {
            return;
        }
        // A WebView with no URL yet has nothing to reload, so this falls back to a first load of
        // pageUrl.
        if (TextUtils.isEmpty(webView.getUrl())) {
            loadPage();
        } else {
            ViewUtils.showViews(progressBar);
            webView.reload();
            startTimeout();
        }
        // The host hears onReload on both paths, even when loadPage returned early.
        if (pageInfoListener != null) {
            pageInfoListener.onReload();
        }
    }

    /**
     * 无需现在加载：网页已显示该地址，或是等显示时再加载的子页面
     */
    boolean isCurrentPage(String name, String url) {
        // A deferred sub-page counts as current, so onViewCreated skips it until refreshIfNeeded
        // clears needRefresh. Otherwise the page is current only if the WebView already shows url.
        if (needRefresh && isSubPage(name, position)) {
            return true;
        }
        return webView != null && url != null && url.equals(webView.getUrl());
    }

    /**
     * 读取网页源码的页面（定制的WebView）
     */
    boolean isWebViewPage(String name, WebView view) {
        return isCustomWebView(name, view);
    }

    /**
     * Hiding the progress bar also disarms the timeout check in handler, which acts only while the
     * bar is visible.
     */
    void showErrorPage() {
        ViewUtils.hideViews(progressBar);
        ViewUtils.showViews(errorView);
    }

    /**
     * Sets isPageLoaded without loading, so the next refreshIfNeeded reloads instead of doing a
     * first load.
     */
    void onSourceLoaded() {
        isPageLoaded = true;
    }

    public void setNeedRefresh(boolean needRefresh) {
        // Only marks the page; nothing loads until refreshIfNeeded runs.
        this.needRefresh = needRefresh;
    }

    /**
     * 有刷新标记时刷新（未加载过的页面此时加载）
     */
    public void refreshIfNeeded() {
        if (needRefresh && webView != null) {
            // The flag is cleared first, so each mark triggers exactly one load or reload.
            needRefresh = false;
            if (isPageLoaded) {
                reloadPage();
            } else {
                loadPage();
            }
        }
    }

    /**
     * Returns false for empty, http and https URLs so the WebView loads them. Any other scheme
     * goes to the system as an ACTION_VIEW intent and returns true even when no app handles it, so
     * the WebView never tries to load it.
     */
    boolean shouldOverrideUrl(String url, WebView view) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return false;
        }
        // 其它协议（支付、电话、应用内跳转等）交给系统
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtils.log("web", "no activity for " + url);
        }
        return true;
    }

    /**
     * Expects filePathCallback to be set by the caller. If no app can pick a file, the page is
     * answered with null at once so the request does not stay pending.
     */
    void openFileChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        try {
            startActivityForResult(Intent.createChooser(intent, null), REQUEST_FILE_CHOOSER);
        } catch (ActivityNotFoundException e) {
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request code with a pending callback is handled. The result is the single URI
        // from getData, or null on cancel or missing data; for example, RESULT_CANCELED gives
        // null.
        if (requestCode == REQUEST_FILE_CHOOSER && filePathCallback != null) {
            Uri[] result = null;
            if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                result = new Uri[]{data.getData()};
            }
            filePathCallback.onReceiveValue(result);
            filePathCallback = null;
        }
    }

    /**
     * 网页要打开的原生页面（page参数）
     */
    void openPage(String page, CallBackFunction callback) {
        // Delegates to onUserAction, which is empty by default, so any further answer through
        // callback is left to a subclass.
        onUserAction(page, callback);
    }

    /**
     * 打开原生页面，完成后回到backUrl
     */
    void openNativePage(String action, CallBackFunction callback, String backUrl) {
        // Delegates to onLoginForResult, which is empty by default, so a login request gets no
        // answer unless a subclass sends one.
        onLoginForResult(action, callback, backUrl);
    }

    /**
     * 用系统分享发送网页给出的标题、描述和链接
     */
    void shareContent(String title, String desc, String link, String imgUrl, CallBackFunction callback) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        // The text is desc alone, or desc, a newline and link; desc "Hi" with link "u" gives
        // "Hi\nu".
        intent.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(link) ? desc : desc + "\n" + link);
        try {
            // "1" means the chooser was started, not that anything was shared; "0" is sent when no
            // activity can take the intent.
            startActivity(Intent.createChooser(intent, title));
            if (callback != null) {
                callback.onCallBack("1");
            }
        } catch (ActivityNotFoundException e) {
            if (callback != null) {
                callback.onCallBack("0");
            }
        }
    }

    // 以下由子类按需要重写

    public boolean isCustomWebView(String className, WebView webView) {
        return false;
    }

    public void customizeWebView(String className, WebView webView) {
    }

    /**
     * 分页里等显示时再加载的子页面
     */
    public boolean isSubPage(String className, int position) {
        return false;
    }

    public void onLoginForResult(String action, CallBackFunction callback, String backUrl) {
    }

    public void onUserAction(String action, CallBackFunction callback) {
    }

    /**
     * Receives local_obj.showSource as action "showSource" with the page HTML in data; empty by
     * default.
     */
    public void dispatchJsCall(String action, String data, String refText, String refData, CallBackFunction refCallback) {
    }

    /**
     * Called for every pay request with pay_type and topic_id, before the host listener is
     * checked.
     */
    public void onPayEvent(String subType, String topicId) {
    }

    /**
     * Default used by the closePage bridge call; the cast needs the host to be an Activity.
     */
    public void closePage() {
        ((Activity) activity).finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            // Forwarding resume and pause lets the WebView pause and resume its own processing
            // along with the fragment.
            webView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The timer and queued messages are removed before the WebView is destroyed, so a late
        // timeout cannot touch it. webView is then set to null so later loads, reloads and
        // refreshes return early.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        handler.removeCallbacksAndMessages(null);
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in onCreate.
        presenter.detachView();
    }
}
