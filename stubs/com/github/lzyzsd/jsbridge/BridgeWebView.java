// Stand-in for JsBridge's BridgeWebView (lzyzsd), not the real library. Messages between page
// and app go through a JS interface: the native object "JsBridgeNative" plus a small script,
// injected when a page finishes, that defines window.WebViewJavascriptBridge with
// callHandler(name, data, callback) and registerHandler(name, fn). Page calls run the app's
// BridgeHandler of that name on the main thread; its answer goes back to the page's callback.
// callHandler here calls a handler the page registered. Page events go to the app's `f`.
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Page and app talk here through a JavaScript interface object and a script evaluated after each
 * page finishes. The library's BridgeWebView instead passes queued messages through its own URL
 * scheme, caught in shouldOverrideUrlLoading, and loads its script from its assets.
 */
public class BridgeWebView extends WebView implements d {
    /**
     * The script gives the page only callHandler and registerHandler. The library's bridge script
     * also has init and send, so a page that calls either of those hits an undefined function
     * here.
     */
    static final String SCRIPT = "(function(){if(window.WebViewJavascriptBridge)return;var cbs={},hs={},n=0;"
            + "function s(v){return typeof v=='string'?v:JSON.stringify(v);}"
            + "window.WebViewJavascriptBridge={"
            + "callHandler:function(name,data,cb){var id='';if(cb){id='cb_'+(++n)+'_'+Date.now();cbs[id]=cb;}"
            + "JsBridgeNative.callHandler(name,s(data),id);},"
            + "registerHandler:function(name,fn){hs[name]=fn;},"
            + "_reply:function(id,data){var cb=cbs[id];if(cb){delete cbs[id];cb(data);}},"
            + "_invoke:function(name,data,id){var fn=hs[name];if(fn)fn(data,function(r){JsBridgeNative.reply(id,s(r));});}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');document.dispatchEvent(e);})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> pending = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private f client;
    private int nextId;

    public BridgeWebView(Context context) {
        this(context, null);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new NativeSide(), "JsBridgeNative");
        setWebViewClient(new Client());
    }

    /** The listener that gets this web view's page events. */
    public void setBridgeWebViewClient(f client) {
        this.client = client;
    }

    /** The handler the page reaches with WebViewJavascriptBridge.callHandler(name, ...). */
    public void registerHandler(String name, BridgeHandler handler) {
        handlers.put(name, handler);
    }

    /** Calls the page's handler registered under name; its answer goes to callback. */
    public void callHandler(String name, String data, CallBackFunction callback) {
        String id = "native_" + (++nextId);
        if (callback != null) pending.put(id, callback);
        evaluate("WebViewJavascriptBridge._invoke(" + JSONObject.quote(name) + "," + JSONObject.quote(data) + "," + JSONObject.quote(id) + ")");
    }

    @Override
    public void a(String callbackId, String data) {
        if (callbackId == null || callbackId.length() == 0) return;
        evaluate("WebViewJavascriptBridge._reply(" + JSONObject.quote(callbackId) + "," + JSONObject.quote(data == null ? "" : data) + ")");
    }

    private void evaluate(final String script) {
        main.post(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript(script, null);
            }
        });
    }

    /** The object the page calls (on a background thread); work moves to the main thread. */
    private class NativeSide {
        @JavascriptInterface
        public void callHandler(final String name, final String data, final String callbackId) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    BridgeHandler handler = handlers.get(name);
                    if (handler == null) return;
                    handler.handler(data, new CallBackFunction() {
                        @Override
                        public void onCallBack(String result) {
                            a(callbackId, result);
                        }
                    });
                }
            });
        }

        @JavascriptInterface
        public void reply(final String id, final String data) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    CallBackFunction callback = pending.remove(id);
                    if (callback != null) callback.onCallBack(data);
                }
            });
        }
    }

    private class Client extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return client != null && client.a(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return client != null && client.a(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (client != null) client.a(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            view.evaluateJavascript(SCRIPT, null);
            if (client != null) client.b(view, url);
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            if (client != null) client.a(view, url, isReload);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (client != null) client.a(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (client != null) client.a(view, request, error);
            super.onReceivedError(view, request, error); // a main-frame error also reaches the old form
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse response) {
            if (client != null) client.a(view, request, response);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            if (client != null) client.a(view, handler, error);
            else super.onReceivedSslError(view, handler, error);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            if (client != null) client.b(view, request);
            return null;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            if (client != null) client.c(view, url);
            return null;
        }
    }
}
