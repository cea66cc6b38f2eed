package com.tx.txalmanac.activity;

import android.content.DialogInterface;

import permission.request.PermissionCallback2;

/**
 * Closes the rationale dialog, then lets the pending permission request go on to the system
 * prompt.
 */
class PermissionConfirmListener implements DialogInterface.OnClickListener {
    final WebActivity activity;
    final PermissionCallback2 callback;

    PermissionConfirmListener(WebActivity activity, PermissionCallback2 callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.callback.proceed();
    }
}
