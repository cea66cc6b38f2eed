/*
 * Base for screens that request the contacts permission: permission results go to the superclass
 * and then to ContactPermissionHelper with this activity. showPermissionDialog explains the
 * request and, on confirm or cancel, resumes or aborts the pending PermissionRequest.
 */
package com.tx.txalmanac.activity;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.dh.commonutilslib.ToastUtils;
import com.tx.txalmanac.permission.ContactPermissionHelper;
import com.updrv.po.lifecalendar.R;

import permissions.dispatcher.PermissionRequest;

public abstract class ContactRequestPermissionActivity extends BaseActivity {

    /**
     * The body is empty, so calling this on these screens leaves the status bar as it is.
     */
    public void setTransparentStatusBar(){};

    public void showPermissionDialog(final PermissionRequest callback) {
        new AlertDialog.Builder(this).setTitle(getString(R.string.s_permission_apply)).setMessage(getString(R.string.s_contact_permission_message)).setPositiveButton(getString(R.string.s_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callback.proceed();
            }
        }).setNegativeButton(getString(R.string.s_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
               // cancel() aborts the pending request instead of going on to the system permission
               // prompt.
               callback.cancel();
            }
        }).show();
    }

    public void showUngrantedToast() {
        ToastUtils.showToast(ContactRequestPermissionActivity.this, getString(R.string.s_ungranted_contact_permission));
    };

    /**
     * Does nothing unless a subclass overrides it.
     */
    public void onContactPermissionDenied(){};

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ContactPermissionHelper.onRequestPermissionsResult(ContactRequestPermissionActivity.this, requestCode, grantResults);
    }
}
