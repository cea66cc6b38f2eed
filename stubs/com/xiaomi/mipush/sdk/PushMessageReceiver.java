// Stand-in for MiPush's com.xiaomi.mipush.sdk.PushMessageReceiver: the broadcast receiver the app
// extends. The push client hands it messages as a broadcast with action ACTION in the app's
// package (the manifest declares the app's receiver with that action); deliver() sends one.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

public class PushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    public static final int PASS_THROUGH = 1;
    public static final int NOTIFICATION_ARRIVED = 2;
    public static final int NOTIFICATION_CLICKED = 3;
    public static final int COMMAND_RESULT = 4;
    public static final int REGISTER_RESULT = 5;
    private static final String EXTRA_TYPE = "mipush_type";
    private static final String EXTRA_MESSAGE = "mipush_message";

    /** Hands the app's receiver a message of one of the types above. */
    public static void deliver(Context context, int type, Serializable message) {
        Intent intent = new Intent(ACTION);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_MESSAGE, message);
        context.sendBroadcast(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Serializable message = intent.getSerializableExtra(EXTRA_MESSAGE);
        switch (intent.getIntExtra(EXTRA_TYPE, 0)) {
            case PASS_THROUGH:
                onReceivePassThroughMessage(context, (MiPushMessage) message);
                break;
            case NOTIFICATION_ARRIVED:
                onNotificationMessageArrived(context, (MiPushMessage) message);
                break;
            case NOTIFICATION_CLICKED:
                onNotificationMessageClicked(context, (MiPushMessage) message);
                break;
            case COMMAND_RESULT:
                onCommandResult(context, (MiPushCommandMessage) message);
                break;
            case REGISTER_RESULT:
                onReceiveRegisterResult(context, (MiPushCommandMessage) message);
                break;
            default:
                break;
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
