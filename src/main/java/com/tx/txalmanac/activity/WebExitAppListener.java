/*
 * Dialog button listener that ends the given WebActivity, whichever button it is set on.
 */
package com.tx.txalmanac.activity;

import android.content.DialogInterface;

/**
 * Finishes only this activity; the process keeps running.
 */
class WebExitAppListener implements DialogInterface.OnClickListener {
    final WebActivity activity;

    WebExitAppListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}
