/*
 * Runs two separate permission flows for RecordRequestPermissionActivity: RECORD_AUDIO under code
 * 0 and CAMERA under code 1. Each request method does one of three things: it reports
 * onPermissionResult with its code at once, shows a dialog with the matching callback, or asks the
 * system. onRequestPermissionsResult then uses the returned code to choose the array to check and
 * the code passed back to the activity.
 */
package com.tx.txalmanac.permission;

import android.content.Context;
import android.support.v4.app.ActivityCompat;

import com.tx.txalmanac.activity.RecordRequestPermissionActivity;

public final class RecordPermissionHelper {

	/**
	 * Package-private so the callbacks can reissue the same request; its code 0 must match case 0
	 * below.
	 */
	static final String[] RECORD_AUDIO_PERMISSIONS = {
		android.Manifest.permission.RECORD_AUDIO
	};
	
	/**
	 * Paired with code 1; unlike the array in CameraPermissionHelper, it holds CAMERA only.
	 */
	static final String[] CAMERA_PERMISSIONS = {
    	android.Manifest.permission.CAMERA
    };
	
	public static void requestRecordAudioPermission(RecordRequestPermissionActivity target) {
		if(a.a.c.a((Context) target, RECORD_AUDIO_PERMISSIONS)) {
			target.onPermissionResult(0);
		} else if(a.a.c.a(target, RECORD_AUDIO_PERMISSIONS)) {
			target.showPermissionDialog(new RecordAudioPermissionCallback(target));
		} else {
			ActivityCompat.requestPermissions(target, RECORD_AUDIO_PERMISSIONS, 0);
		}
	}
	
	public static void requestCameraPermission(RecordRequestPermissionActivity target) {
		if(a.a.c.a((Context) target, CAMERA_PERMISSIONS)) {
			target.onPermissionResult(1);
		} else if(a.a.c.a(target, CAMERA_PERMISSIONS)) {
			target.showPermissionDialog(new RecordCameraPermissionCallback(target));
		} else {
			ActivityCompat.requestPermissions(target, CAMERA_PERMISSIONS, 1);
		}
	}
	
	public static void onRequestPermissionsResult(RecordRequestPermissionActivity target, int requestCode, int[] grantResults) {
		switch(requestCode) {
			// For example, a code 0 reply that passes the grantResults check yields
			// onPermissionResult(0). Both cases use the same four-way branch order and differ only
			// in the array and code.
			case 0:
				if(a.a.c.a(target) < 23 && !a.a.c.a((Context) target, RECORD_AUDIO_PERMISSIONS)) {
					target.showUngrantedPermissionTip();
				} else if(a.a.c.a(grantResults)) {
					target.onPermissionResult(0);
				} else if(!a.a.c.a(target, RECORD_AUDIO_PERMISSIONS)) {
					target.onRecordPermissionGranted();
				} else {
					target.showUngrantedPermissionTip();
				}
				break;
				
			case 1:
				if(a.a.c.a(target) < 23 && !a.a.c.a((Context) target, CAMERA_PERMISSIONS)) {
					target.showUngrantedPermissionTip();
				} else if(a.a.c.a(grantResults)) {
					target.onPermissionResult(1);
				} else if(!a.a.c.a(target, CAMERA_PERMISSIONS)) {
					target.onRecordPermissionGranted();
				} else {
					target.showUngrantedPermissionTip();
				}
				break;

            default:
                break;
		}
	}
}
