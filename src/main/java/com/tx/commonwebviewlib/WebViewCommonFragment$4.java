package com.tx.commonwebviewlib;

import com.github.lzyzsd.jsbridge.CallBackFunction;

import org.json.JSONException;
import org.json.JSONObject;

class WebViewCommonFragment$4 implements com.github.lzyzsd.jsbridge.BridgeHandler {
   final WebViewCommonFragment fragment;

   WebViewCommonFragment$4(WebViewCommonFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void handler(String data, CallBackFunction callback) {
      try {
         JSONObject json = new JSONObject(data);
         if(json.has("backUrl")) {
            String backUrl = json.getString("backUrl");
            this.fragment.openNativePage("login", callback, backUrl);
         }
      } catch (JSONException e) {
         e.printStackTrace();
      }

   }
}
