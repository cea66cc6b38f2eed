/*
 * Positive-button handler of the explanation dialog shown after a denial; it starts the permission
 * request again through WebPermissionHelper for the same activity.
 */
package com.tx.txalmanac.activity;

import android.content.DialogInterface;

import com.tx.txalmanac.permission.WebPermissionHelper;

class RequestPermissionListener implements DialogInterface.OnClickListener {
    final WebActivity activity;

    RequestPermissionListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        WebPermissionHelper.requestPermission(this.activity);
    }
}
