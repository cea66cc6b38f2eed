/*
 * Callback built by showNeverAskDialog that passes the activity's context field to
 * AppSettingsLauncher.openAppSettings; when the user comes back, SplashActivity's onResume asks
 * for permissions again.
 */
package com.tx.txalmanac.activity;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.tx.txalmanac.utils.AppSettingsLauncher;

class OpenSettingsListener implements MaterialDialog.SingleButtonCallback {
	final SplashActivity activity;

	OpenSettingsListener(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
		AppSettingsLauncher.openAppSettings(activity.context);
	}
}
