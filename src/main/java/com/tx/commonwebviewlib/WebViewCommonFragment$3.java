package com.tx.commonwebviewlib;

import android.app.Activity;

import com.github.lzyzsd.jsbridge.CallBackFunction;

import org.json.JSONException;
import org.json.JSONObject;

class WebViewCommonFragment$3 implements com.github.lzyzsd.jsbridge.BridgeHandler {
   final WebViewCommonFragment fragment;

   WebViewCommonFragment$3(WebViewCommonFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void handler(String data, CallBackFunction callback) {
      try {
         JSONObject json = new JSONObject(data);
         String page;
         if(json.has("page")) {
            page = json.getString("page");
            this.fragment.openPage(page, callback);
         }

         if(json.has("close") && json.getBoolean("close")) {
            ((Activity)this.fragment.activity).finish();
         }

         if(callback != null) {
            callback.onCallBack("1");
         }
      } catch (JSONException e) {
         e.printStackTrace();
      }

   }
}
