/*
 * Passes the page's load progress to the fragment's progress bar and hides its error view once
 * progress reaches 80. File-chooser requests are handed to the fragment.
 */
package com.tx.commonwebviewlib;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.dh.commonutilslib.ViewUtils;

class FragmentChromeClient extends WebChromeClient {
   final WebViewCommonFragment fragment;

   FragmentChromeClient(WebViewCommonFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onProgressChanged(WebView view, int progress) {
      if(this.fragment.progressBar != null) {
         this.fragment.progressBar.setProgress(progress);
      }

      if(progress >= 80) {
         ViewUtils.hideViews(this.fragment.errorView);
      }

   }

   @Override
   public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
      // The callback is stored before openFileChooser runs so the fragment can deliver the chosen
      // files. Returning true tells WebView the request is being handled.
      this.fragment.filePathCallback = filePathCallback;
      this.fragment.openFileChooser();
      return true;
   }
}
