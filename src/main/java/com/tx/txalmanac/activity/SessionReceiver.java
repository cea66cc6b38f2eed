/*
 * Reacts to the session-expire broadcast by opening ReLoginHintActivity and passing along the
 * broadcast's msg extra, which may be null. It keeps a strong reference to the activity that
 * registered it, and any other action is ignored.
 */
package com.tx.txalmanac.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SessionReceiver extends BroadcastReceiver {

    final MainActivity activity;

    SessionReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.tx.txalmanac.session_expire".equals(action)) {
            String msg = intent.getStringExtra("msg");
            Intent intent1 = new Intent(context, ReLoginHintActivity.class);
            intent1.putExtra("msg", msg);
            activity.startActivity(intent1);
        }
    }
}
