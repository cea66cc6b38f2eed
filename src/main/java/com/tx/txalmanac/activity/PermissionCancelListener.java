package com.tx.txalmanac.activity;

import android.content.DialogInterface;

import permission.request.PermissionCallback2;

/**
 * Closes the rationale dialog and cancels the pending permission request without asking the
 * system.
 */
class PermissionCancelListener implements DialogInterface.OnClickListener {
    final WebActivity activity;
    final PermissionCallback2 callback;

    PermissionCancelListener(WebActivity activity, PermissionCallback2 callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.callback.cancel();
    }
}
