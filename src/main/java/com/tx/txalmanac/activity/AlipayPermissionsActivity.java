/*
 * Base for activities that ask for runtime permissions through AlipayPermissionHelper and the
 * PermissionRequest callbacks. showPermissionDialog keeps its dialog in alertDialog so that
 * setTransparentStatusBar can close it later. Each permission result is passed straight on to the
 * helper. Subclasses react through the empty hooks onPermissionDialogDismissed and
 * onPermissionsAllGranted.
 */
package com.tx.txalmanac.activity;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.dh.commonlibrary.mvp.Presenter;
import com.tx.txalmanac.permission.AlipayPermissionHelper;
import com.updrv.po.lifecalendar.R;

import permissions.dispatcher.PermissionRequest;

public abstract class AlipayPermissionsActivity<T extends Presenter> extends BaseMVPActivity<T> {

    /**
     * Last dialog built by showPermissionDialog. It is null before the first call and after
     * setTransparentStatusBar dismisses it.
     */
    private AlertDialog alertDialog;

    /**
     * Closes the permission dialog if it is on screen and drops the reference. It always runs the
     * dismissal hook, even when no dialog was showing.
     */
    public void setTransparentStatusBar() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
            alertDialog =null;
        }
        onPermissionDialogDismissed();
    }

    public void onPermissionDialogDismissed() {
    }

    /**
     * Each call replaces alertDialog with a new dialog. Confirm lets the request go on via
     * proceed, and cancel aborts it via cancel.
     */
    public void showPermissionDialog(final PermissionRequest callback) {
        alertDialog = new AlertDialog.Builder(this)
                .setMessage(getString(R.string.s_some_permission_need_your_granted))
                .setPositiveButton(getString(R.string.s_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        callback.proceed();
                    }
                }).setNegativeButton(getString(R.string.s_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        callback.cancel();
                    }
                }).create();
        // The dialog is still built while the activity is finishing, but it is not shown, so no
        // window gets attached to an activity on its way out.
        if (!isFinishing()) {
            alertDialog.show();
        }
    }

    public void showPermissionRationale() {
        showPermissionExplanationDialog();
    }


    /**
     * The dialog cannot be cancelled, so the user must pick a button. The negative button finishes
     * this activity, and the positive one asks the helper to request the permissions again.
     */
    public void showPermissionExplanationDialog() {
        new AlertDialog.Builder(this)
                .setTitle("权限说明")
                .setCancelable(false)
                .setMessage("本应用需要部分必要的权限，如果不授予可能会影响正常使用！")
                .setNegativeButton("退出应用", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setPositiveButton("赋予权限", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AlipayPermissionHelper.requestAlipayPermissions(AlipayPermissionsActivity.this);
                    }
                }).create().show();
    }

    public void onPermissionsAllGranted() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the request code and the grant results go to the helper; the permission names are
        // not passed on.
        AlipayPermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

}
