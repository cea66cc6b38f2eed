/*
 * Callback given to ContactRequestPermissionActivity.showPermissionDialog. a() repeats the
 * READ_CONTACTS request under code 0, the code ContactPermissionHelper handles; c() calls
 * setTransparentStatusBar, and b() does nothing.
 */
package com.tx.txalmanac.permission;

import android.support.v4.app.ActivityCompat;

import com.tx.txalmanac.activity.ContactRequestPermissionActivity;

import java.lang.ref.WeakReference;

final class ContactPermissionCallback implements a.a.a_2
{

    ContactPermissionCallback(ContactRequestPermissionActivity target)
    {
        // Held weakly so the callback does not keep the activity alive; a() and c() skip their
        // work once the activity has been collected.
        activityRef = new WeakReference(target);
    }

    @Override
    public void a()
    {
        ContactRequestPermissionActivity target = (ContactRequestPermissionActivity)activityRef.get();
        if(target != null)
            ActivityCompat.requestPermissions(target, ContactPermissionHelper.CONTACT_PERMISSIONS, 0);
    }

    @Override
    public void b()
    {
    }

    @Override
    public void c()
    {
        ContactRequestPermissionActivity target = (ContactRequestPermissionActivity)activityRef.get();
        if(target != null)
            target.setTransparentStatusBar();
    }

    private final WeakReference activityRef;
}
