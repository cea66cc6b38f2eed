package com.tx.txalmanac.activity;

import com.tx.txalmanac.permission.SplashPermissionHelper;

/**
 * Posted with a 2 s delay from initViews. It starts the splash permission request.
 */
class PermissionRequestRunner implements Runnable {
	final SplashActivity activity;

	PermissionRequestRunner(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		SplashPermissionHelper.requestSplashPermissions(activity);
	}
}
