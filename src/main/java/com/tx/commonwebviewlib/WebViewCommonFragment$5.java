package com.tx.commonwebviewlib;

import android.view.View;
import android.view.ViewGroup;

import com.dh.commonutilslib.DimenUtils;

class WebViewCommonFragment$5 implements Runnable {
   final WebViewCommonFragment fragment;
   final View rootView;

   WebViewCommonFragment$5(WebViewCommonFragment fragment, View rootView) {
      this.fragment = fragment;
      this.rootView = rootView;
   }

   @Override
   public void run() {
      WebViewCommonFragment.adjustLayout(this.fragment, this.rootView);
      ViewGroup.LayoutParams layoutParams = this.fragment.contentView.getLayoutParams();
      layoutParams.height = DimenUtils.getScreenHeight(this.fragment.activity);
      this.fragment.contentView.setLayoutParams(layoutParams);
      if(!this.fragment.isCurrentPage(this.fragment.pageName, this.fragment.pageUrl)) {
         this.fragment.isPageLoaded = false;
         this.fragment.loadPage();
      }

   }
}
