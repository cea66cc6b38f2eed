package com.tx.commonwebviewlib;

import android.content.DialogInterface;

import com.github.lzyzsd.jsbridge.CallBackFunction;

class WebViewCommonFragment$11$3 implements DialogInterface.OnClickListener {
   final WebViewCommonFragment$11 parent;
   final CallBackFunction callback;

   WebViewCommonFragment$11$3(WebViewCommonFragment$11 parent, CallBackFunction callback) {
      this.parent = parent;
      this.callback = callback;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
      if(this.callback != null) {
         this.callback.onCallBack("1");
      }

   }
}
