// Stand-in for Getui's com.igexin.sdk.PushManager. Plain: no push server; initialize() starts
// the app's push service, an alias can be bound once initialized, and deliver() hands the
// registered intent service a message as the push server would.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;

public class PushManager {

    static final String EXTRA_PAYLOAD = "gt_payload";
    private static final PushManager INSTANCE = new PushManager();

    private boolean initialized;
    private Class<?> intentServiceClass;
    private String alias;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public synchronized void initialize(Context context, Class<?> serviceClass) {
        context.startService(new Intent(context, serviceClass));
        initialized = true;
    }

    /** The service that receives the push messages; none arrive here. */
    public synchronized void registerPushIntentService(Context context, Class<?> serviceClass) {
        intentServiceClass = serviceClass;
    }

    /** Hands the registered intent service one transmitted message. */
    public synchronized void deliver(Context context, byte[] payload) {
        if (intentServiceClass != null) {
            context.startService(new Intent(context, intentServiceClass).putExtra(EXTRA_PAYLOAD, payload));
        }
    }

    public synchronized boolean bindAlias(Context context, String alias) {
        if (!initialized) {
            return false;
        }
        this.alias = alias;
        return true;
    }

    public synchronized boolean unBindAlias(Context context, String alias, boolean isSeq) {
        if (!initialized || !alias.equals(this.alias)) {
            return false;
        }
        this.alias = null;
        return true;
    }
}
