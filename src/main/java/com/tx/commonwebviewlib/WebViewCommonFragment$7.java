package com.tx.commonwebviewlib;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.tx.loginmodule.session.UserSession;

class WebViewCommonFragment$7 implements com.github.lzyzsd.jsbridge.BridgeHandler {
   final WebViewCommonFragment fragment;

   WebViewCommonFragment$7(WebViewCommonFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void handler(String data, CallBackFunction callback) {
      if(callback != null) {
         if(UserSession.getInstance().hasUser()) {
            WebViewCommonFragment.sendLoginStatus(this.fragment, callback, "getCurrentAccessToken");
         } else {
            callback.onCallBack(null);
         }
      }

   }
}
