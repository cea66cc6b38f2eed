/*
 * Dialog button callback that finishes the SplashActivity it was built with, whatever dialog or
 * button fired it; showDeniedDialog passes it to DialogUtils.createDialog.
 */
package com.tx.txalmanac.activity;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class ExitAppListener implements MaterialDialog.SingleButtonCallback {
	final SplashActivity activity;

	ExitAppListener(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
		activity.finish();
	}
}
