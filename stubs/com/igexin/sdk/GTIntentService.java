// Stand-in for Getui's com.igexin.sdk.GTIntentService: the service the app registers through
// PushManager.registerPushIntentService to be handed push messages. Plain: no push server, so
// no message is handed over.
package com.igexin.sdk;

import android.app.IntentService;
import android.content.Intent;

public class GTIntentService extends IntentService {

    public GTIntentService() {
        super("GTIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
    }
}
