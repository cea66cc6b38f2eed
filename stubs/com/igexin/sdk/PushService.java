// Stand-in for Getui's com.igexin.sdk.PushService, the push service the app registers under its
// own name (DemoPushService). Plain: no push connection, nothing to bind to.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
