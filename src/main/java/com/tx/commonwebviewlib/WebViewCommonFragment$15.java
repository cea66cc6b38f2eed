package com.tx.commonwebviewlib;

import android.app.Activity;

import com.github.lzyzsd.jsbridge.CallBackFunction;

class WebViewCommonFragment$15 implements com.github.lzyzsd.jsbridge.BridgeHandler {
   final WebViewCommonFragment fragment;

   WebViewCommonFragment$15(WebViewCommonFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void handler(String data, CallBackFunction callback) {
      ((Activity)this.fragment.activity).finish();
      if(callback != null) {
         callback.onCallBack("1");
      }

   }
}
