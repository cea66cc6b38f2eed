/*
 * Reacts to navigation events for a WebViewCommonFragment by reading and writing the fragment's
 * fields directly. It clears history once after a flagged load and routes URL override checks to
 * the fragment. It shows or hides the progress bar, error view and back button, and swaps the back
 * and forward icons to match history. Titles and favicon URLs go to the page-info listener. For
 * the portal address it injects script that returns the page HTML through the local_obj bridge.
 * Many branches depend on pageName being "main_cs" and on isWebViewPage.
 */
package com.tx.commonwebviewlib;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.dh.commonlibrary.utils.LoadingDialogUtils;
import com.dh.commonutilslib.LogUtils;
import com.dh.commonutilslib.NetworkUtils;
import com.dh.commonutilslib.UrlUtils;
import com.dh.commonutilslib.ViewUtils;
import com.github.lzyzsd.jsbridge.f;

public class FragmentWebViewClient implements f {
   final WebViewCommonFragment fragment;

   public FragmentWebViewClient(WebViewCommonFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void a(WebView view, String url, boolean isReload) {
      // clearHistoryPending is a one-shot flag. It is reset first so later loads keep their
      // history, and history is cleared only if the web view exists.
      if(this.fragment.clearHistoryPending) {
         this.fragment.clearHistoryPending = false;
         if(this.fragment.webView != null) {
            this.fragment.webView.clearHistory();
         }
      }

   }

   @Override
   public boolean a(WebView view, String url) {
      return this.fragment.shouldOverrideUrl(url, view);
   }

   @Override
   public boolean a(WebView view, WebResourceRequest request) {
      // Both branches pass the request URL, as a string, to the same override check that the
      // string variant uses.
      return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N?this.fragment.shouldOverrideUrl(request.getUrl().toString(), view):this.fragment.shouldOverrideUrl(request.getUrl().toString(), view);
   }

   @Override
   public void a(WebView view, String url, Bitmap favicon) {
      // On a web-view page, any address other than the portal resets sourceRequested, so the flag
      // stays true only while the portal is the page being loaded.
      if(this.fragment.isWebViewPage(this.fragment.pageName, this.fragment.webView) && !"http://www.portal.example/".equals(url)) {
         this.fragment.sourceRequested = false;
      }

      ViewUtils.showViews(this.fragment.progressBar);
   }

   @Override
   public void a(WebView view, WebResourceRequest request, WebResourceError error) {}

   @Override
   public void a(WebView view, WebResourceRequest request, WebResourceResponse response) {
      LogUtils.log("web", "onReceivedHttpError-getStatusCode----" + response.getStatusCode());
      LogUtils.log("web", "onReceivedHttpError-Reason----" + response.getReasonPhrase());
   }

   @Override
   public void a(WebView view, SslErrorHandler handler, SslError error) {
      LogUtils.log("web", "onReceivedSslError-----");
   }

   @Override
   public void a(WebView view, int errorCode, String description, String failingUrl) {
      LogUtils.log("web", "onReceivedError errorCode:" + errorCode);
      LogUtils.log("web", "onReceivedError description:" + description);
      ViewUtils.hideViews(this.fragment.progressBar);
      // An error page is shown only when isWebViewPage is false. For main_cs it appears only if it
      // is not already visible and there is history to go back to. Other pages show it on every
      // error.
      if(!this.fragment.isWebViewPage(this.fragment.pageName, this.fragment.webView)) {
         if("main_cs".equals(this.fragment.pageName)) {
            if(!ViewUtils.isVisible(this.fragment.errorView) && this.fragment.webView.canGoBack()) {
               this.fragment.showErrorPage();
            }
         } else {
            this.fragment.showErrorPage();
         }
      }

   }

   @Override
   public void b(WebView view, WebResourceRequest request) {
      Uri url = request.getUrl();
      // Favicon requests are recognised by the "/favicon.ico" substring and reported only when a
      // listener is registered.
      if(url.toString().contains("/favicon.ico") && this.fragment.pageInfoListener != null) {
         this.fragment.pageInfoListener.onFaviconReceived(url.toString());
      }

   }

   @Override
   public void b(WebView view, String url) {
      // For the portal on a web-view page, the flag is set and script is injected to send the
      // page's HTML to the native side. Then onSourceLoaded runs.
      if(this.fragment.isWebViewPage(this.fragment.pageName, this.fragment.webView) && "http://www.portal.example/".equals(url)) {
         this.fragment.sourceRequested = true;
         // Hands the page's HTML to the native side through the injected local_obj object
         view.loadUrl("javascript:window.local_obj.showSource(\'<head>\'+document.getElementsByTagName(\'html\')[0].innerHTML+\'</head>\');");
         this.fragment.onSourceLoaded();
      }

      LoadingDialogUtils.dismissLoading();
      ViewUtils.hideViews(this.fragment.progressBar);
      if("main_cs".equals(this.fragment.pageName)) {
         // For main_cs, the error view is hidden and the back button refreshed when the network is
         // up, when there is no error view, or when it is already hidden. Offline with a visible
         // error view, the error stays on screen.
         if(NetworkUtils.isNetworkConnected(this.fragment.activity) || this.fragment.errorView == null || !ViewUtils.isVisible(this.fragment.errorView)) {
            if(this.fragment.errorView != null) {
               ViewUtils.hideViews(this.fragment.errorView);
            }

            if(this.fragment.webView.canGoBack()) {
               ViewUtils.showViews(this.fragment.backButton);
            } else {
               ViewUtils.hideViews(this.fragment.backButton);
            }
         }
      }

      // backImage and forwardImage are used without null checks, so they must already be set
      // whenever webView is non-null.
      if(this.fragment.webView != null) {
         if(this.fragment.webView.canGoBack()) {
            this.fragment.backImage.setImageResource(DimenIds.dimen_web_margin);
         } else {
            this.fragment.backImage.setImageResource(DimenIds.dimen_web_padding);
         }

         if(this.fragment.webView.canGoForward()) {
            this.fragment.forwardImage.setImageResource(DimenIds.dimen_web_radius);
         } else {
            this.fragment.forwardImage.setImageResource(DimenIds.dimen_web_height);
         }
      }

      if(this.fragment.pageInfoListener != null) {
         String title = view.getTitle();
         // Null or empty titles are not passed to the listener.
         if(!TextUtils.isEmpty(title)) {
            this.fragment.pageInfoListener.onReceivedTitle(title);
         }
      }

      if("main_cs".equals(this.fragment.pageName)) {
         // For main_cs, parsedUrl holds the parsed form of the URL that just finished loading.
         this.fragment.parsedUrl = UrlUtils.parseUrl(url);
      }

   }

   @Override
   public void c(WebView view, String url) {
      // TextUtils.isEmpty guards against a null URL before contains is called.
      if(!TextUtils.isEmpty(url) && url.contains("/favicon.ico") && this.fragment.pageInfoListener != null) {
         this.fragment.pageInfoListener.onFaviconReceived(url.toString());
      }

   }
}
