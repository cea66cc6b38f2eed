package com.tx.commonwebviewlib;

import com.dh.commonlibrary.utils.LoadingDialogUtils;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import org.json.JSONException;
import org.json.JSONObject;

class WebViewCommonFragment$12 implements com.github.lzyzsd.jsbridge.BridgeHandler {
   final WebViewCommonFragment fragment;

   WebViewCommonFragment$12(WebViewCommonFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void handler(String data, CallBackFunction callback) {
      try {
         JSONObject json = new JSONObject(data);
         String content = json.getString("content");
         boolean mask = json.getBoolean("mask");
         LoadingDialogUtils.showLoadingMessage(this.fragment.getActivity(), content, mask);
         if(callback != null) {
            callback.onCallBack("1");
         }
      } catch (JSONException e) {
         e.printStackTrace();
         if(callback != null) {
            callback.onCallBack("0");
         }
      }

   }
}
