/*
 * Abstract base for activities that need the camera permission; a subclass supplies
 * prepareCaptureFile, which dismissDialog runs after closing the stored dialog.
 * showCameraPermissionDialog builds a two-button prompt whose confirm and cancel buttons call the
 * callback's a and b. requestCameraPermission shows a rationale dialog whose confirm button passes
 * this activity to CameraPermissionHelper.openCamera. Permission results are handed on to
 * CameraPermissionHelper.handlePermissionResult.
 */
package com.dh.selectimagelib.activity;

import a.a.b;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.dh.selectimagelib.permission.CameraPermissionHelper;

/**
 * 拍摄图片时需要申请相机权限，页面需要继承此类
 */
public abstract class CameraPermissionActivity extends AppCompatActivity {

    /**
     * Holds only the dialog built by showCameraPermissionDialog; the rationale dialog is never
     * stored, so dismissDialog cannot close it.
     */
    private AlertDialog alertDialog;

    public abstract void prepareCaptureFile();

    /**
     * prepareCaptureFile runs whether or not a dialog was open, so calling this with nothing
     * showing still prepares the capture file.
     */
    public void dismissDialog() {
        if(alertDialog != null && alertDialog.isShowing()){
            alertDialog.dismiss();
            alertDialog = null;
        }
        prepareCaptureFile();//获取创建文件的路径

    }

    /**
     * 需要权限后的弹窗提示
     */
    public void showCameraPermissionDialog(final b callback) {
        alertDialog = new AlertDialog.Builder(this)
                .setMessage("开启相机需要你的授权")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is closed before the callback runs, so anything the callback
                        // shows appears without this prompt on top.
                        dialog.dismiss();
                        callback.a();

                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        callback.b();
                    }
                })
                .create();
        // Showing a dialog on a finishing activity can fail with a window token error, so it is
        // only built and left unshown then.
        if(!isFinishing()){
            alertDialog.show();
        }

    }


    public void requestCameraPermission() {
        showPermissionRationale();
    }

    /**
     * 权限被拒绝后的弹窗提示
     */
    public void showPermissionRationale() {
        // Not cancelable, so back or an outside tap does not close it; the empty cancel listener
        // still closes it because button taps dismiss the dialog.
        new AlertDialog.Builder(this)
                .setTitle("权限说明").setCancelable(false)
                .setMessage("拍照需要相机权限，如果不授予可能会影响正常使用！")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setPositiveButton("赋予权限", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CameraPermissionHelper.openCamera(CameraPermissionActivity.this);
                    }
                })
                .create().show();

    }

    public void onPermissionGranted() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runs after super so the base class handles the result first, then the helper gets the
        // request code and grant results.
        CameraPermissionHelper.handlePermissionResult(this, requestCode, grantResults);

    }
}
