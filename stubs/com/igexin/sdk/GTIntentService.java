// Stand-in for Getui's com.igexin.sdk.GTIntentService: the service the app registers through
// PushManager.registerPushIntentService to be handed push messages. Plain: no push server; a
// message handed over with PushManager.deliver() arrives in onReceiveMessageData.
package com.igexin.sdk;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public class GTIntentService extends IntentService {

    public GTIntentService() {
        super("GTIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        byte[] payload = intent == null ? null : intent.getByteArrayExtra(PushManager.EXTRA_PAYLOAD);
        if (payload != null) {
            onReceiveMessageData(this, new GTTransmitMessage(payload));
        }
    }

    /** A transmitted message; the app's service overrides this to handle it. */
    public void onReceiveMessageData(Context context, GTTransmitMessage message) {
    }
}
