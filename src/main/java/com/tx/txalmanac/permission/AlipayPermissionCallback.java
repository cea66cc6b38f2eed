/*
 * Callback that AlipayPermissionHelper hands to AlipayPermissionsActivity.showPermissionDialog.
 * a() repeats the request under code 2, the code the helper's result handler reads, and b() shows
 * the rationale.
 */
package com.tx.txalmanac.permission;

import android.support.v4.app.ActivityCompat;

import com.tx.txalmanac.activity.AlipayPermissionsActivity;

import java.lang.ref.WeakReference;

final class AlipayPermissionCallback implements a.a.b
{

    AlipayPermissionCallback(AlipayPermissionsActivity target)
    {
        // Held weakly so a pending dialog callback does not keep a finished activity alive; both
        // methods do nothing once the reference is cleared.
        activityRef = new WeakReference(target);
    }

    @Override
    public void a()
    {
        AlipayPermissionsActivity target = (AlipayPermissionsActivity)activityRef.get();
        if(target != null)
            ActivityCompat.requestPermissions(target, AlipayPermissionHelper.ALIPAY_PERMISSIONS, 2);
    }

    @Override
    public void b()
    {
        AlipayPermissionsActivity target = (AlipayPermissionsActivity)activityRef.get();
        if(target != null)
            target.showPermissionRationale();
    }

    private final WeakReference activityRef;
}
