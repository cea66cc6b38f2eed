/*
 * init sets up the Weibo login helper, registers the push manager with its push and intent
 * services unless AppInfoUtils.shouldSkipPush returns true, and tags statistics with the app's
 * channel name.
 */
package com.tx.txalmanac.utils;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.mobstat.StatService;
import com.dh.commonlibrary.utils.ChannelUtils;
import com.dh.commonutilslib.AppInfoUtils;
import com.dh.mysharelib.c.WeiboLoginHelper;
import com.igexin.sdk.PushManager;
import com.tx.txalmanac.service.DemoIntentService;
import com.tx.txalmanac.service.DemoPushService;

public class SdkInitializer {

    public static void init(Context context) {
          WeiboLoginHelper.init(context,"YOUR_APP_KEY");
        if(!AppInfoUtils.shouldSkipPush()){
            PushManager.getInstance().initialize(context.getApplicationContext(), DemoPushService.class);
            PushManager.getInstance().registerPushIntentService(context.getApplicationContext(), DemoIntentService.class);
        }
        String channel=ChannelUtils.getChannelName(context,String.valueOf(32));
        // A null or empty channel name leaves the statistics channel unset.
        if(!TextUtils.isEmpty(channel)){
            StatService.setAppChannel(context.getApplicationContext(), channel, true);
        }



    }


}
