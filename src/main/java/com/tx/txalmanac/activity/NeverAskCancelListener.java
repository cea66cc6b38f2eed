/*
 * Dialog button callback built by showNeverAskDialog; a click finishes the splash activity, so the
 * user leaves without granting permissions or reaching the next page.
 */
package com.tx.txalmanac.activity;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class NeverAskCancelListener implements MaterialDialog.SingleButtonCallback {
	final SplashActivity activity;

	NeverAskCancelListener(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
		activity.finish();
	}
}
