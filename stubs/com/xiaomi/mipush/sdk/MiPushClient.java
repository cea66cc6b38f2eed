// Stand-in for MiPush's com.xiaomi.mipush.sdk.MiPushClient. Plain: no push server; registering
// gives the device a registration id (kept across starts) and hands it to the app's receiver as
// the result of the "register" command.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collections;
import java.util.UUID;

public final class MiPushClient {

    private MiPushClient() {
    }

    public static void registerPush(Context context, String appId, String appKey) {
        SharedPreferences prefs = context.getSharedPreferences("mipush_client", Context.MODE_PRIVATE);
        String regId = prefs.getString("regid", null);
        if (regId == null) {
            regId = UUID.randomUUID().toString();
            prefs.edit().putString("regid", regId).apply();
        }
        MiPushCommandMessage result = new MiPushCommandMessage("register", Collections.singletonList(regId), 0);
        PushMessageReceiver.deliver(context, PushMessageReceiver.COMMAND_RESULT, result);
        PushMessageReceiver.deliver(context, PushMessageReceiver.REGISTER_RESULT, result);
    }
}
