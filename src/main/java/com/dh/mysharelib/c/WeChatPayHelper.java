/*
 * Sends a WeChat pay request through the WeChat SDK, but first checks that the app is installed
 * and supports a high enough API level, and shows a toast instead of paying when either check
 * fails.
 */
package com.dh.mysharelib.c;

import android.content.Context;

import com.dh.commonutilslib.ToastUtils;
import com.dh.mysharelib.R;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatPayHelper {
    private IWXAPI api;
    private String appId;
    private Context context;

    public WeChatPayHelper(Context context, String appId) {
        this.context = context;
        this.appId = appId;
        api = WXAPIFactory.createWXAPI(context, appId, true);
        api.registerApp(appId);
    }

    public void detach() {
        if (api != null) {
            api.detach();
        }
    }

    public IWXAPI getApi() {
        if (api == null) {
            api = WXAPIFactory.createWXAPI(context, appId, true);
        }
        return api;
    }

    public void pay(PayReq request) {
        if (api == null) {
            api = WXAPIFactory.createWXAPI(context, request.appId);
            api.registerApp(request.appId);
        }
        if (api.isWXAppInstalled() == false) {
            // 未安装微信
            ToastUtils.showToastRes(context, R.string.s_un_install_wx);
        } else {
            // A value below the threshold shows the unsupported toast; an equal or higher value
            // goes on to send.
            if (api.getWXAppSupportAPI() < 570425345) {
                // 微信版本太低
                ToastUtils.showToastRes(context, R.string.s_un_support_wx_pay);
            } else {
                // getApi returns the same client that was just checked, since api is non-null
                // here.
                getApi().sendReq(request);
            }
        }
    }
}
