/*
 * Drives the request for ALIPAY_PERMISSIONS on AlipayPermissionsActivity. requestAlipayPermissions
 * takes one of three paths, and onRequestPermissionsResult routes the reply for request code 2 to
 * one of three activity methods.
 */
package com.tx.txalmanac.permission;

import android.Manifest;
import android.content.Context;
import android.support.v4.app.ActivityCompat;

import com.tx.txalmanac.activity.AlipayPermissionsActivity;

public final class AlipayPermissionHelper {

	public static final String[] ALIPAY_PERMISSIONS = {
		Manifest.permission.WRITE_EXTERNAL_STORAGE,
		Manifest.permission.READ_EXTERNAL_STORAGE,
		Manifest.permission.READ_PHONE_STATE
	};
	
	public static void requestAlipayPermissions(AlipayPermissionsActivity target) {
		// The Context cast selects a different a.a.c.a overload from the activity one in the next
		// branch; when this first check passes, no request is made.
		if(a.a.c.a((Context) target, ALIPAY_PERMISSIONS)) {
			target.setTransparentStatusBar();
		} else if(a.a.c.a(target, ALIPAY_PERMISSIONS)) {
			target.showPermissionDialog(new AlipayPermissionCallback(target));
		} else {
			ActivityCompat.requestPermissions(target, ALIPAY_PERMISSIONS, 2);
		}
	}

	public static void onRequestPermissionsResult(AlipayPermissionsActivity target, int requestCode, int[] grantResults) {
		switch(requestCode) {
			case 2:
				// Checked before grantResults: when a.a.c.a(target) returns 22 and the Context
				// check fails, showPermissionRationale runs whatever the results hold.
				if(!(a.a.c.a(target) >= 23) && !a.a.c.a((Context) target, ALIPAY_PERMISSIONS)) {
					target.showPermissionRationale();
				} else if(a.a.c.a(grantResults)) {
					target.setTransparentStatusBar();
				} else if(!a.a.c.a(target, ALIPAY_PERMISSIONS)) {
					target.onPermissionsAllGranted();
				} else {
					target.showPermissionRationale();
				}
				break;
            default:
                break;
		}
	}
}
