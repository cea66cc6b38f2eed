package com.dh.selectimagelib.permission;

import android.content.Context;
import android.support.v4.app.ActivityCompat;

import com.dh.selectimagelib.activity.CameraPermissionActivity;

/**
 * Camera permission for the picker pages. Granted: the page's dismissDialog prepares the capture
 * file and opens the camera. Refused before: the page explains first and asks again on "确定".
 * Refused now: the page shows its rationale, whose button comes back here.
 */
public final class CameraPermissionHelper {

    private static final int REQUEST_CAMERA = 0;

    private static final String[] CAMERA_PERMISSIONS = {
            android.Manifest.permission.CAMERA
    };

    public static void openCamera(final CameraPermissionActivity target) {
        if (a.a.c.a((Context) target, CAMERA_PERMISSIONS)) {
            target.dismissDialog();
        } else if (a.a.c.a(target, CAMERA_PERMISSIONS)) {
            target.showCameraPermissionDialog(new a.a.b() {
                @Override
                public void a() {
                    ActivityCompat.requestPermissions(target, CAMERA_PERMISSIONS, REQUEST_CAMERA);
                }

                @Override
                public void b() {
                    target.showPermissionRationale();
                }
            });
        } else {
            ActivityCompat.requestPermissions(target, CAMERA_PERMISSIONS, REQUEST_CAMERA);
        }
    }

    /**
     * Other request codes belong to the page and are ignored.
     */
    public static void handlePermissionResult(CameraPermissionActivity target, int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        if (a.a.c.a(grantResults)) {
            target.dismissDialog();
        } else {
            target.showPermissionRationale();
        }
    }
}
