/*
 * Finishes the LockScreenActivity it was built with when the broadcast action is
 * com.tx.txalmanac.finishlockactivity. Any other action is ignored.
 */
package com.tx.txalmanac.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FinishActionReceiver extends BroadcastReceiver {
    private final LockScreenActivity activity;

    FinishActionReceiver(LockScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.tx.txalmanac.finishlockactivity".equals(action)) {
            activity.finish();
        }
    }
}
