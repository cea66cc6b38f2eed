/*
 * Requests READ_CONTACTS for ContactRequestPermissionActivity under code 0 and maps the reply to
 * setTransparentStatusBar, onContactPermissionDenied or showUngrantedToast.
 */
package com.tx.txalmanac.permission;

import android.content.Context;
import android.support.v4.app.ActivityCompat;

import com.tx.txalmanac.activity.ContactRequestPermissionActivity;

public final class ContactPermissionHelper {
	
	/**
	 * Package-private so ContactPermissionCallback can repeat the same request.
	 */
	static final String[] CONTACT_PERMISSIONS = {
		android.Manifest.permission.READ_CONTACTS
	};

	public static void requestContactPermission(ContactRequestPermissionActivity target) {
		// When this Context overload passes, no request is made and setTransparentStatusBar runs
		// at once.
		if(a.a.c.a((Context) target, CONTACT_PERMISSIONS)) {
			target.setTransparentStatusBar();
		} else if(a.a.c.a(target, CONTACT_PERMISSIONS)) {
			target.showPermissionDialog(new ContactPermissionCallback(target));
		} else {
			ActivityCompat.requestPermissions(target, CONTACT_PERMISSIONS, 0);
		}
	}	
	
	public static void onRequestPermissionsResult(ContactRequestPermissionActivity target, int requestCode, int[] grantResults) {
		switch(requestCode) {
			case 0:
				// Checked first, so when a.a.c.a(target) returns less than 23 and the Context
				// check fails, the toast shows without grantResults being read.
				if(a.a.c.a(target) < 23 && !a.a.c.a((Context) target, CONTACT_PERMISSIONS)) {
					target.showUngrantedToast();
				} else if(a.a.c.a(grantResults)) {
					target.setTransparentStatusBar();
				} else if(!a.a.c.a(target, CONTACT_PERMISSIONS)) {
					target.onContactPermissionDenied();
				} else {
					target.showUngrantedToast();
				}
				break;
            default:
                break;
		}
	}
}
