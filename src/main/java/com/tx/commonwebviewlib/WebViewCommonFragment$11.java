package com.tx.commonwebviewlib;

import android.app.AlertDialog;

import com.github.lzyzsd.jsbridge.CallBackFunction;

import org.json.JSONException;
import org.json.JSONObject;

class WebViewCommonFragment$11 implements com.github.lzyzsd.jsbridge.BridgeHandler {
   final WebViewCommonFragment fragment;

   WebViewCommonFragment$11(WebViewCommonFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void handler(String data, final CallBackFunction callback) {
      try {
         JSONObject json = new JSONObject(data);
         String content = json.getString("content");
         boolean showCancel = json.getBoolean("showCancel");
         String cancelText = json.getString("cancelText");
         String confirmText = json.getString("confirmText");
         AlertDialog dialog;
         if(showCancel) {
            dialog = (new AlertDialog.Builder(this.fragment.getActivity())).setMessage(content).setPositiveButton(confirmText, new WebViewCommonFragment$11$2(this, callback)).setNegativeButton(cancelText, new WebViewCommonFragment$11$1(this, callback)).create();
         } else {
            dialog = (new AlertDialog.Builder(this.fragment.getActivity())).setMessage(content).setPositiveButton(confirmText, new WebViewCommonFragment$11$3(this, callback)).create();
         }

         dialog.show();
      } catch (JSONException e) {
         e.printStackTrace();
      }
   }
}
