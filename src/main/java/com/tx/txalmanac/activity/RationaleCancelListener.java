/*
 * Callback built by showRationale that dismisses the dialog and then calls a() on the callback it
 * was given; RationaleConfirmListener does the same but calls b().
 */
package com.tx.txalmanac.activity;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class RationaleCancelListener implements MaterialDialog.SingleButtonCallback {
	final SplashActivity activity;
	final a.a.b callback;

	RationaleCancelListener(SplashActivity activity, a.a.b callback) {
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
		dialog.dismiss();
		callback.a();
	}
}
