// Stand-in for JsBridge (lzyzsd), not the real library: the shrunk page-event listener that
// BridgeWebView's own WebViewClient forwards every event to (names as the app implements them).
package com.github.lzyzsd.jsbridge;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

public interface f {
    /** History updated. */
    void a(WebView view, String url, boolean isReload);

    /** Whether the app takes over loading this url. */
    boolean a(WebView view, String url);

    boolean a(WebView view, WebResourceRequest request);

    /** Page started. */
    void a(WebView view, String url, Bitmap favicon);

    void a(WebView view, WebResourceRequest request, WebResourceError error);

    void a(WebView view, WebResourceRequest request, WebResourceResponse response);

    void a(WebView view, SslErrorHandler handler, SslError error);

    void a(WebView view, int errorCode, String description, String failingUrl);

    /** A resource is requested. */
    void b(WebView view, WebResourceRequest request);

    /** Page finished. */
    void b(WebView view, String url);

    /** A resource is requested (by url). */
    void c(WebView view, String url);
}
