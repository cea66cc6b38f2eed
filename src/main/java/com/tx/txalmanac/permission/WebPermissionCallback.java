/*
 * Callback for WebActivity.onShowRationale: a() reissues WEB_PERMISSIONS under code 2, and b()
 * calls onPermissionDenied.
 */
package com.tx.txalmanac.permission;

import android.support.v4.app.ActivityCompat;

import com.tx.txalmanac.activity.WebActivity;

import java.lang.ref.WeakReference;

final class WebPermissionCallback implements a.a.b
{

    WebPermissionCallback(WebActivity target)
    {
        // The weak reference keeps the callback from holding on to WebActivity; both methods are
        // skipped once the activity is collected.
        activityRef = new WeakReference(target);
    }

    @Override
    public void a()
    {
        WebActivity target = (WebActivity)activityRef.get();
        if(target != null)
            ActivityCompat.requestPermissions(target, WebPermissionHelper.WEB_PERMISSIONS, 2);
    }

    @Override
    public void b()
    {
        WebActivity target = (WebActivity)activityRef.get();
        if(target != null)
            target.onPermissionDenied();
    }

    private final WeakReference activityRef;
}
