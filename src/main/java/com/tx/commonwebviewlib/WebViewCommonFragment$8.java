package com.tx.commonwebviewlib;

import com.dh.commonutilslib.AppInfoUtils;
import com.dh.commonutilslib.ToastUtils;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.igexin.sdk.PushManager;
import com.tx.loginmodule.session.UserSession;
import com.xiaomi.mipush.sdk.h;

class WebViewCommonFragment$8 implements com.github.lzyzsd.jsbridge.BridgeHandler {
   final WebViewCommonFragment fragment;

   WebViewCommonFragment$8(WebViewCommonFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void handler(String data, CallBackFunction callback) {
      if(callback != null) {
         ToastUtils.showToast(this.fragment.activity, "退出成功");
         if(AppInfoUtils.isMiuiDevice()) {
            h.c(this.fragment.getActivity(), "" + UserSession.getInstance().getCurrentUser().getUid(), null);
         } else {
            PushManager.getInstance().unBindAlias(this.fragment.getActivity(), "" + UserSession.getInstance().getCurrentUser().getUid(), false);
         }

         UserSession.getInstance().clearUser();
         callback.onCallBack("退出成功");
         this.fragment.reloadPage();
      }

   }
}
