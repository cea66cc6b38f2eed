/*
 * Counterpart of RationaleCancelListener, built by showRationale with the same callback: it
 * dismisses the dialog and then calls b() instead of a(), so the two listeners reach different
 * callback methods.
 */
package com.tx.txalmanac.activity;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class RationaleConfirmListener implements MaterialDialog.SingleButtonCallback {
	final SplashActivity activity;
	final a.a.b callback;

	RationaleConfirmListener(SplashActivity activity, a.a.b callback) {
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
		dialog.dismiss();
		callback.b();
	}
}
