/*
 * Requests four permissions for SplashActivity together under code 2 and routes the reply to
 * setTransparentStatusBar, showNeverAskDialog or showPermissionDenied.
 */
package com.tx.txalmanac.permission;

import android.Manifest;
import android.content.Context;
import android.support.v4.app.ActivityCompat;

import com.tx.txalmanac.activity.SplashActivity;

public final class SplashPermissionHelper {
	
	/**
	 * Public so SplashPermissionCallback can repeat the request; all four entries are sent in a
	 * single request under code 2.
	 */
	public static final String[] SPLASH_PERMISSIONS = {
		Manifest.permission.ACCESS_FINE_LOCATION, 
		Manifest.permission.WRITE_EXTERNAL_STORAGE,
		Manifest.permission.READ_EXTERNAL_STORAGE,
		Manifest.permission.READ_PHONE_STATE
	};
	
	public static void requestSplashPermissions(SplashActivity target) {
		if(a.a.c.a((Context) target, SPLASH_PERMISSIONS)) {
			target.setTransparentStatusBar();
		} else if(a.a.c.a(target, SPLASH_PERMISSIONS)) {
			target.showRationale(new SplashPermissionCallback(target));
		} else {
			ActivityCompat.requestPermissions(target, SPLASH_PERMISSIONS, 2);
		}
	}
	
	public static void onRequestPermissionsResult(SplashActivity target, int requestCode, int[] grantResults) {
		switch(requestCode) {
			case 2:
				// Checked before grantResults: when a.a.c.a(target) returns less than 23 and the
				// Context check fails, showPermissionDenied runs whatever the array holds.
				if(!(a.a.c.a(target) >= 23) && !a.a.c.a((Context) target, SPLASH_PERMISSIONS)) {
					target.showPermissionDenied();
				} else if(a.a.c.a(grantResults)) {
					target.setTransparentStatusBar();
				} else if(!a.a.c.a(target, SPLASH_PERMISSIONS)) {
					target.showNeverAskDialog();
				} else {
					target.showPermissionDenied();
				}
				break;
            default:
                break;
		}
	}
}
