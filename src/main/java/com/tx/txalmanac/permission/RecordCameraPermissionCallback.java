/*
 * Dialog callback for the camera flow of RecordRequestPermissionActivity. a() asks again for
 * CAMERA_PERMISSIONS under code 1 and c() reports onPermissionResult(1), matching case 1 in
 * RecordPermissionHelper; b() is empty.
 */
package com.tx.txalmanac.permission;

import android.support.v4.app.ActivityCompat;

import com.tx.txalmanac.activity.RecordRequestPermissionActivity;

import java.lang.ref.WeakReference;

final class RecordCameraPermissionCallback implements a.a.a_2
{

    RecordCameraPermissionCallback(RecordRequestPermissionActivity target)
    {
        // Held weakly so a dialog left open does not pin the activity; calls are skipped after it
        // is collected.
        activityRef = new WeakReference(target);
    }

    @Override
    public void a()
    {
        RecordRequestPermissionActivity target = (RecordRequestPermissionActivity)activityRef.get();
        if(target != null)
            ActivityCompat.requestPermissions(target, RecordPermissionHelper.CAMERA_PERMISSIONS, 1);
    }

    @Override
    public void b()
    {
    }

    @Override
    public void c()
    {
        RecordRequestPermissionActivity target = (RecordRequestPermissionActivity)activityRef.get();
        if(target != null)
            target.onPermissionResult(1);
    }

    private final WeakReference activityRef;
}
