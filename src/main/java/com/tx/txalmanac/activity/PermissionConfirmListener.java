/*
 * Positive-button handler for the rationale dialog built in WebActivity.onShowRationale: it closes
 * the dialog and lets the pending permission request proceed to the system prompt.
 */
package com.tx.txalmanac.activity;

import android.content.DialogInterface;

import permissions.dispatcher.PermissionRequest;

class PermissionConfirmListener implements DialogInterface.OnClickListener {
    final WebActivity activity;
    final PermissionRequest callback;

    PermissionConfirmListener(WebActivity activity, PermissionRequest callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.callback.proceed();
    }
}
