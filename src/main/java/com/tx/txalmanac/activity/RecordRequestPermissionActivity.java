/*
 * Base for MVP activities that need the record permission. It shows the rationale dialog that
 * resumes or cancels a pending PermissionsDispatcher request, and a toast when the permission is
 * missing. It also forwards the system's permission results to RecordPermissionHelper together
 * with this activity. The hooks onRecordPermissionGranted and onPermissionResult are empty here,
 * so subclasses override them to react.
 */
package com.tx.txalmanac.activity;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.dh.commonlibrary.mvp.Presenter;
import com.dh.commonutilslib.ToastUtils;
import com.tx.txalmanac.permission.RecordPermissionHelper;
import com.updrv.po.lifecalendar.R;

import permissions.dispatcher.PermissionRequest;

/**
 * 应用录音权限的基础activity
 */
public abstract class RecordRequestPermissionActivity<P extends Presenter> extends BaseMVPActivity<P> {

    /**
     * 显示解释录音权限的dialog
     *
     * @param callback 回调
     */
    public void showPermissionDialog(final PermissionRequest callback) {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.s_permission_apply))
                .setMessage(getString(R.string.s_record_permission_message))
                .setPositiveButton(getString(R.string.s_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirm resumes the pending request, so the system permission prompt can
                        // appear.
                        callback.proceed();
                    }
                })
                .setNegativeButton(getString(R.string.s_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel aborts the pending request; both buttons dereference callback, so
                        // it must not be null.
                        callback.cancel();
                    }
                }).show();
    }

    /**
     * 显示无录音权限提示
     */
    public void showUngrantedPermissionTip() {
        ToastUtils.showToast(this, getString(R.string.s_ungranted_record_permission));
    }

    /**
     * 录音权限申请成功
     */
    public void onRecordPermissionGranted() {}

    /**
     * 权限申请回调
     *
     * @param requestCode  请求码
     * @param permissions  权限
     * @param grantResults 授权
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The superclass handles the result first, then RecordPermissionHelper gets this activity,
        // the request code and the grant results; the permission names are not passed on.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        RecordPermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * 权限请求结果
     *
     * @param requestCode 请求码
     */
    public void onPermissionResult(int requestCode) {}
}
