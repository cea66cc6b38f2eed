package com.tx.commonwebviewlib;

import com.dh.commonlibrary.utils.LoadingDialogUtils;
import com.github.lzyzsd.jsbridge.CallBackFunction;

class WebViewCommonFragment$2 implements com.github.lzyzsd.jsbridge.BridgeHandler {
   final WebViewCommonFragment fragment;

   WebViewCommonFragment$2(WebViewCommonFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void handler(String data, CallBackFunction callback) {
      LoadingDialogUtils.dismissLoading();
      if(callback != null) {
         callback.onCallBack("1");
      }

   }
}
