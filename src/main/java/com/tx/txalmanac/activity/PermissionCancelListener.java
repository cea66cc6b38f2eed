/*
 * Negative-button handler for the rationale dialog built in WebActivity.onShowRationale: it closes
 * the dialog and cancels the pending permission request, so no system prompt follows.
 */
package com.tx.txalmanac.activity;

import android.content.DialogInterface;

import permissions.dispatcher.PermissionRequest;

class PermissionCancelListener implements DialogInterface.OnClickListener {
    final WebActivity activity;
    final PermissionRequest callback;

    PermissionCancelListener(WebActivity activity, PermissionRequest callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.callback.cancel();
    }
}
