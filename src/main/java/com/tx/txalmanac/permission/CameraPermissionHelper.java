/*
 * Handles the reply for request code 0 on CameraRequestPermissionActivity by running the stored
 * pendingCallback's c() and then clearing the field.
 */
package com.tx.txalmanac.permission;

import android.content.Context;

import com.tx.txalmanac.activity.CameraRequestPermissionActivity;

public final class CameraPermissionHelper {
	
	private static final String[] CAMERA_PERMISSIONS = {
		android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE
	};

	private static a.a.a_2 pendingCallback;
	
	public static void onRequestPermissionsResult(CameraRequestPermissionActivity target, int requestCode, int[] grantResults) {
		switch(requestCode) {
			case 0:
				if(!(a.a.c.a(target) >= 23) && !a.a.c.a((Context) target, CAMERA_PERMISSIONS)) {
					// Returns before the reset below, so pendingCallback stays set on this path.
					return;
				}
				if(a.a.c.a(grantResults) && pendingCallback != null) {
					pendingCallback.c();
				}
				// Cleared whether or not c() ran, so a stored callback fires for at most one
				// result.
				pendingCallback = null;
				break;
			default:
				break;
		}
	}
}
