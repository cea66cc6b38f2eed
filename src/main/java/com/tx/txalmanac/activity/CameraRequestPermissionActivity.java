/*
 * Base for screens that ask for the camera permission: each permission result goes first to the
 * superclass, then to CameraPermissionHelper along with this activity, the request code and the
 * grant results.
 */
package com.tx.txalmanac.activity;

import com.tx.txalmanac.permission.CameraPermissionHelper;

public abstract class CameraRequestPermissionActivity extends BaseAlarmActivity {

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        CameraPermissionHelper.onRequestPermissionsResult(CameraRequestPermissionActivity.this, requestCode, grantResults);
    }
}
