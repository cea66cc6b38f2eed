/*
 * Dialog button callback from showDeniedDialog that starts the splash permission request again
 * through SplashPermissionHelper, so the user can still grant permissions from that dialog.
 */
package com.tx.txalmanac.activity;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.tx.txalmanac.permission.SplashPermissionHelper;

class GrantPermissionListener implements MaterialDialog.SingleButtonCallback {
	final SplashActivity activity;

	GrantPermissionListener(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
		SplashPermissionHelper.requestSplashPermissions(activity);
	}
}
