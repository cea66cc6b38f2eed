/*
 * Dialog callback for the RECORD_AUDIO flow of RecordRequestPermissionActivity. a() repeats the
 * request under code 0, c() reports onPermissionResult(0), and b() does nothing; code 0 ties both
 * back to case 0 in RecordPermissionHelper.
 */
package com.tx.txalmanac.permission;

import android.support.v4.app.ActivityCompat;

import com.tx.txalmanac.activity.RecordRequestPermissionActivity;

import java.lang.ref.WeakReference;

final class RecordAudioPermissionCallback implements a.a.a_2
{

    RecordAudioPermissionCallback(RecordRequestPermissionActivity target)
    {
        // The weak reference keeps the activity collectable; the methods return quietly once it is
        // gone.
        activityRef = new WeakReference(target);
    }

    @Override
    public void a()
    {
        RecordRequestPermissionActivity target = (RecordRequestPermissionActivity)activityRef.get();
        if(target != null)
            ActivityCompat.requestPermissions(target, RecordPermissionHelper.RECORD_AUDIO_PERMISSIONS, 0);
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
            target.onPermissionResult(0);
    }

    private final WeakReference activityRef;
}
