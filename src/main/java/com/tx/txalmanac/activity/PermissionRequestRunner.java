package com.tx.txalmanac.activity;

import android.text.TextUtils;

import com.dh.commonutilslib.PreferenceHelper;
import com.tx.txalmanac.permission.SplashPermissionHelper;

/**
 * Posted with a 2 s delay from initViews. It starts the splash permission request; on a first
 * install (no stored "version", as navigateNext reads it) the privacy consent comes first.
 */
class PermissionRequestRunner implements Runnable {
	final SplashActivity activity;

	PermissionRequestRunner(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (TextUtils.isEmpty(PreferenceHelper.getInstance().getString("version"))) {
			activity.privacyDialog = new HhDialog(activity);
			activity.privacyDialog.setListener(activity);
			activity.privacyDialog.show();
			return;
		}
		SplashPermissionHelper.requestSplashPermissions(activity);
	}
}
