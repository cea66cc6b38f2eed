/*
 * Requests three permissions for WebActivity and maps the reply for code 2 to onPermissionGranted,
 * onNeverAskAgain or onPermissionDenied.
 */
package com.tx.txalmanac.permission;

import android.Manifest;
import android.content.Context;
import android.support.v4.app.ActivityCompat;

import com.tx.txalmanac.activity.WebActivity;

/**
 * Requested together under code 2. On success, both paths end in onPermissionGranted.
 */
public final class WebPermissionHelper {

	public static final String[] WEB_PERMISSIONS = { 
		Manifest.permission.WRITE_EXTERNAL_STORAGE,
		Manifest.permission.READ_EXTERNAL_STORAGE,
		Manifest.permission.READ_PHONE_STATE
	};
	
	public static void requestPermission(WebActivity target) {
		// When the Context overload passes, onPermissionGranted runs directly and no system
		// request is made.
		if(a.a.c.a((Context) target, WEB_PERMISSIONS)) {
			target.onPermissionGranted();
		} else if(a.a.c.a(target, WEB_PERMISSIONS)) {
			target.onShowRationale(new WebPermissionCallback(target));
		} else {
			// Code 2 must stay in step with the case below and with WebPermissionCallback, which
			// uses the same number.
			ActivityCompat.requestPermissions(target, WEB_PERMISSIONS, 2);
		}
	}
	
	public static void onRequestPermissionsResult(WebActivity target, int requestCode, int[] grantResults) {
		switch(requestCode) {
			case 2:
				// Branch order decides the outcome. The comparison with 23 and the Context check
				// come first, then grantResults, then the a.a.c.a overload taking the activity;
				// when that last call returns false, onNeverAskAgain runs.
				if(!(a.a.c.a(target) >= 23) && !a.a.c.a((Context) target, WEB_PERMISSIONS)) {
					target.onPermissionDenied();
				} else if(a.a.c.a(grantResults)) {
					target.onPermissionGranted();
				} else if(!a.a.c.a(target, WEB_PERMISSIONS)) {
					target.onNeverAskAgain();
				} else {
					target.onPermissionDenied();
				}
				break;
            default:
                break;
		}
	}
}
