package com.tx.commonwebviewlib;

import java.util.TimerTask;

class WebViewCommonFragment$16 extends TimerTask {
   final WebViewCommonFragment fragment;

   WebViewCommonFragment$16(WebViewCommonFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void run() {
      this.fragment.handler.sendEmptyMessage(1);
   }
}
