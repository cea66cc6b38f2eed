package com.tx.commonwebviewlib;

import android.text.TextUtils;

import com.github.lzyzsd.jsbridge.CallBackFunction;

import org.json.JSONException;
import org.json.JSONObject;

class WebViewCommonFragment$13 implements com.github.lzyzsd.jsbridge.BridgeHandler {
   final WebViewCommonFragment fragment;

   WebViewCommonFragment$13(WebViewCommonFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void handler(String data, CallBackFunction callback) {
      try {
         JSONObject json = new JSONObject(data);
         String title = "";
         String desc = "";
         String link = "";
         String imgUrl = "";
         if(json.has("title")) {
            title = json.getString("title");
         }

         if(json.has("desc")) {
            desc = json.getString("desc");
         }

         if(json.has("link")) {
            link = json.getString("link");
         }

         if(json.has("imgUrl")) {
            imgUrl = json.getString("imgUrl");
         }

         if(!TextUtils.isEmpty(title) && !TextUtils.isEmpty(desc)) {
            this.fragment.shareContent(title, desc, link, imgUrl, callback);
         }
      } catch (JSONException e) {
         e.printStackTrace();
      }
   }
}
