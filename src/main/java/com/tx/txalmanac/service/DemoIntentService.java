package com.tx.txalmanac.service;

import android.content.Context;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.GTTransmitMessage;
import com.tx.txalmanac.receiver.DemoMessageReceiver;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The service that SdkInitializer registers with Getui to receive its push callbacks
 * (PushManager.registerPushIntentService). A transmitted message carries the same keys as a
 * MiPush message's extras ("type", "url") as JSON, and gets the same handling as a clicked one.
 */
public class DemoIntentService extends GTIntentService {

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage message) {
        Map<String, String> extra = new HashMap<>();
        try {
            JSONObject json = new JSONObject(new String(message.getPayload(), "UTF-8"));
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                extra.put(key, json.optString(key));
            }
        } catch (Exception e) {
            // Not JSON: no extras, so the click opens the app.
        }
        new DemoMessageReceiver().onNotificationMessageClicked(context, new MiPushMessage(extra));
    }
}
