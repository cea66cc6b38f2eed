/*
 * Callback passed to SplashActivity.showRationale. a() repeats the SPLASH_PERMISSIONS request
 * under code 2, which SplashPermissionHelper handles, and b() calls showPermissionDenied.
 */
package com.tx.txalmanac.permission;

import android.support.v4.app.ActivityCompat;

import com.tx.txalmanac.activity.SplashActivity;

import java.lang.ref.WeakReference;

final class SplashPermissionCallback implements a.a.b
{

    SplashPermissionCallback(SplashActivity target)
    {
        // Weak so the splash screen can be collected while the callback waits; both methods then
        // do nothing.
        activityRef = new WeakReference(target);
    }

    @Override
    public void a()
    {
        SplashActivity target = (SplashActivity)activityRef.get();
        if(target != null)
            ActivityCompat.requestPermissions(target, SplashPermissionHelper.SPLASH_PERMISSIONS, 2);
    }

    @Override
    public void b()
    {
        SplashActivity target = (SplashActivity)activityRef.get();
        if(target != null)
            target.showPermissionDenied();
    }

    private final WeakReference activityRef;
}
