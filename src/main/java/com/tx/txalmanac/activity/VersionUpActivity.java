/*
 * A full-screen update prompt that shows the VersionInfo passed under "versionInfo" and starts
 * DownLoadService as soon as it is created. The download button hands the download to
 * ApkInstaller, while a YsRoundView shows progress fed by a StateListener. Once onComplete has
 * fired, tapping the progress view verifies and installs the APK from the download directory. For
 * a forced update the close button is hidden and back and outside taps are ignored; the close
 * branch stops the service and calls finishAllActivities.
 */
package com.tx.txalmanac.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.commonlibrary.BaseApplication;
import com.dh.commonutilslib.DimenUtils;
import com.dh.commonutilslib.FileUtils;
import com.dh.commonutilslib.NumberFormatUtils;
import com.dh.commonutilslib.StatusBarUtils;
import com.dh.commonutilslib.ViewUtils;
import com.tx.appversionmanagerlib.bean.VersionInfo;
import com.tx.appversionmanagerlib.download.DownLoadService;
import com.tx.txalmanac.callback.StateListener;
import com.tx.txalmanac.utils.ApkInstaller;
import com.tx.txalmanac.view.YsRoundView;
import com.updrv.po.lifecalendar.R;

import java.io.File;

public class VersionUpActivity extends Activity implements View.OnClickListener {

    private Intent downloadIntent;

    VersionInfo versionInfo;

    YsRoundView downloadView;

    private Group downloadGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version_up);
        // The image width is the screen width minus 40dp on each side.
        float tw = (float) DimenUtils.getScreenWidth(this) - 2 * DimenUtils.dpToPx(this, 40);
        ImageView iv_close = findViewById(R.id.iv_close);
        ImageView iv2 = findViewById(R.id.iv2);
        ImageView iv1 = findViewById(R.id.iv1);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) iv1.getLayoutParams();
        // 520:296 aspect ratio
        layoutParams.height = (int) (tw * 296 / 520);
        iv1.setLayoutParams(layoutParams);
        TextView tv_version_name = findViewById(R.id.tv_version_name);
        View view_status_bar_place = findViewById(R.id.view_status_bar_place);
        TextView tv_new_version_description = findViewById(R.id.tv_new_version_description);
        downloadView = findViewById(R.id.downloadRV);
        downloadView.setOnClickListener(this);
        downloadGroup = findViewById(R.id.group_download_btn);
        findViewById(R.id.layout_click).setOnClickListener(this);
        findViewById(R.id.layout_info).setOnClickListener(this);
        iv2.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        // This extra must be present, because versionInfo is dereferenced here and in every later
        // handler.
        versionInfo = (VersionInfo) getIntent().getSerializableExtra("versionInfo");
        tv_version_name.setText(versionInfo.getVersionName());
        // Turns literal backslash-n sequences in the content into real line breaks.
        tv_new_version_description.setText(versionInfo.getContent().replace("\\n", "\n"));
        downloadIntent = new Intent(this, DownLoadService.class);
        // The service is started before any download is requested; it is stopped only on a forced
        // close.
        startService(downloadIntent);
        if (versionInfo.isForce()) {
            ViewUtils.hideViews(iv_close);
        }
        StatusBarUtils.setStatusBarColor(this, false, Color.parseColor("#00000000"), view_status_bar_place);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On a forced update the back key is swallowed, so the prompt cannot be dismissed that
        // way.
        if (keyCode == KeyEvent.KEYCODE_BACK && versionInfo.isForce()) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Leaving uses the fade-out exit animation and no enter animation for the screen
        // underneath.
        overridePendingTransition(0, R.anim.perfect_info_dialog_fade_out);
    }

    /**
     * Reset when a download starts and set by the listener's onComplete; installation on tapping
     * the progress view waits on it.
     */
    boolean downloadDone = false;

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_close) {
            // A forced close stops the download service, finishes this screen and then calls
            // finishAllActivities.
            if (versionInfo.isForce()) {
                if (downloadIntent != null) {
                    stopService(downloadIntent);
                }
                finish();
                BaseApplication.getInstance().finishAllActivities();
            } else {
                finish();
            }
        } else if (view.getId() == R.id.iv2) {
            // Swaps the button group for the progress view, starting at 0 of the size in MB.
            ViewUtils.hideViews(downloadGroup);
            ViewUtils.showViews(downloadView);
            downloadDone = false;
            downloadView.setProgress(0, "0/" + versionInfo.getApkSize() + "M", "%");
            ApkInstaller.startApkDownload(this, versionInfo, downloadIntent, new StateListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onComplete(boolean done) {
                    downloadDone = true;
                }

                @Override
                public void onProgress(int progress) {
                    try {
                        // Downloaded MB is size*progress/100 rounded to one decimal: a size of
                        // "12.5" at progress 40 gives 5.0, shown as "5.0/12.5M". If the size
                        // string does not parse, the catch shows only the total.
                        Float tPr = NumberFormatUtils.round(Float.valueOf(versionInfo.getApkSize()) * progress / 100, 1);
                        downloadView.setProgress(progress, tPr + "/" + versionInfo.getApkSize() + "M", "%");
                    } catch (Exception e) {
                        downloadView.setProgress(progress, versionInfo.getApkSize() + "M", "%");
                    }
                }
            });
        } else if (view.getId() == R.id.layout_click) {
            // A tap outside dismisses only a non-forced prompt.
            if (!versionInfo.isForce()) {
                finish();
            }
        } else if (view.getId() == R.id.layout_info) {
            // clicks on the info panel are consumed without action
        } else if (view.getId() == R.id.downloadRV) {
            if (downloadDone && versionInfo != null) {
                // The file name is the package name, "_release_", the version name and ".apk",
                // looked up in the download directory.
                String apkName = String.format("%1$s_release_%2$s.apk", getPackageName(), versionInfo.getVersionName());
                ApkInstaller.verifyAndInstall(this, versionInfo, FileUtils.getDownloadDirPath(BaseApplication.getInstance())
                        + File.separator + apkName, "文件错误", null);
            }
        }
    }
}
