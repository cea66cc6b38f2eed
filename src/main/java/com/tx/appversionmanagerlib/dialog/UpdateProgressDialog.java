/*
 * Downloads a new app version's APK, shows its progress and hands the verified file to the system
 * installer. startDownload queues the APK under a name built from the package name and version
 * name. Progress callbacks drive the bar and percentage text. On success, or at once when the file
 * is already on disk, the file's MD5 is compared with the expected value: a match installs the
 * file and a mismatch deletes it. The install view repeats that check and install once installApk
 * has run, for example after the user has granted install permission.
 */
package com.tx.appversionmanagerlib.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dh.commonlibrary.BaseApplication;
import com.dh.commonutilslib.AppInfoUtils;
import com.dh.commonutilslib.FileUtils;
import com.dh.commonutilslib.Md5Utils;
import com.dh.commonutilslib.ToastUtils;
import com.dh.commonutilslib.ViewUtils;
import com.tx.appversionmanagerlib.LayoutIds;
import com.tx.appversionmanagerlib.ViewIds;
import com.tx.appversionmanagerlib.bean.VersionInfo;
import com.tx.appversionmanagerlib.download.DownLoadService;
import com.tx.appversionmanagerlib.download.DownloadCallback;
import com.tx.appversionmanagerlib.download.SQLDownLoadInfo;

import java.io.File;

public class UpdateProgressDialog extends ResetWidthDialog {

    ProgressBar progressBar;
    TextView progressText;
    /**
     * Set by startDownload; while it is null the install view does nothing.
     */
    VersionInfo versionInfo;
    /**
     * Context passed to startDownload, used for the package name, the install intent and stopping
     * the service; the toasts use getContext() instead.
     */
    Context context;

    public UpdateProgressDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.layout_progress_update;
    }

    /**
     * Set true by installApk before it either launches the installer or requests permission, and
     * reset by each startDownload; gates the install view until the install step has been reached.
     */
    boolean installStarted = false;

    @Override
    public void initViews() {
        progressBar = (ProgressBar) findViewById(ViewIds.progressbar_update);
        progressText = (TextView) findViewById(ViewIds.tv_update_progress);
        TextView installTv = (TextView) findViewById(ViewIds.tv_install);
        ViewUtils.showViews(installTv);

        installTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (installStarted && versionInfo != null) {
                    // Rebuilds the path a download lands in when no explicit path is given, e.g.
                    // <download dir>/com.example.app_release_2.1.apk for package com.example.app
                    // and version 2.1.
                    String fileName = String.format(
                            "%1$s_release_%2$s.apk",
                            context.getPackageName(), versionInfo.getVersionName());
                    File file = new File(FileUtils.getDownloadDir(BaseApplication.getInstance())
                            + File.separator + fileName);
                    if (file.exists()) {
                        String md5 = Md5Utils.getFileMd5(file);
                        // Deleting a file with a wrong checksum means the next startDownload
                        // fetches it again instead of getting -1 for an existing file.
                        if (!md5.equals(versionInfo.getMd5())) {
                            ToastUtils.showToast(getContext(), "文件错误");
                            file.delete();
                        } else {
                            installApk(context, file, versionInfo.getFileProvider());
                        }
                    }
                }
            }
        });

    }

    /**
     * Stores the context and version info for the callbacks and the install view, then enqueues
     * the APK with overwrite off. An empty task id is passed rather than null, so the manager
     * keeps "" as the id instead of the file name; a second call while such a task is listed
     * returns 0 and changes nothing. downLoadIntent names the service to stop once the download
     * ends.
     */
    public void startDownload(final Context context, VersionInfo versionInfo,
                              final Intent downLoadIntent) {
        this.context = context;
        this.versionInfo = versionInfo;
        installStarted = false;
        // 根据版本号生成对应的apk名字
        final String fileName = String.format(
                "%1$s_release_%2$s.apk",
                context.getPackageName(), versionInfo.getVersionName());
        // 统一入口，下载
        int code = DownLoadService.getDownLoadManager().enqueue(
                "",
                versionInfo.getDownloadUrl(),
                fileName,
                false,
                new DownloadCallback() {
                    // These callbacks are delivered through the task's Handler, which is bound to
                    // the thread that called enqueue; that is what lets them touch the views when
                    // startDownload runs on the UI thread.
                    @Override
                    public void onStart(SQLDownLoadInfo info) {

                    }

                    // 更新进度的回调
                    @Override
                    public void onProgress(SQLDownLoadInfo info,
                                           boolean isResumable) {
                        // 设置进度值
                        int percent = (int) ((info.getDownloadSize() * 100) / info
                                .getFileSize());
                        // Whole-number percentage, e.g. 3,500,000 of 7,000,000 bytes gives
                        // 350,000,000 / 7,000,000 = 50.
                        progressBar.setProgress(percent);
                        progressText.setText(percent + "%");
                    }

                    @Override
                    public void onPause(SQLDownLoadInfo info,
                                        boolean isResumable) {

                    }

                    @Override
                    public void onStop(SQLDownLoadInfo info,
                                       boolean isResumable) {

                    }

                    // 下载失败回调
                    @Override
                    public void onError(SQLDownLoadInfo info) {
                        // 下载已经结束，停止服务
                        context.stopService(downLoadIntent);
                    }

                    // 下载完成
                    @Override
                    public void onSuccess(SQLDownLoadInfo info) {
                        // Only non-forced updates are made cancelable here; a forced update's
                        // cancelable state is left as it was.
                        if (!UpdateProgressDialog.this.versionInfo.isForce()) {
                            UpdateProgressDialog.this.setCancelable(true);
                        }
                        // 下载已经结束，停止服务
                        context.stopService(downLoadIntent);
                        // 启动安装程序
                        File file = new File(info.getFilePath());
                        if (file.exists()) {
                            String md5 = Md5Utils.getFileMd5(file);
                            if (!md5.equals(UpdateProgressDialog.this.versionInfo.getMd5())) {
                                ToastUtils.showToast(getContext(), "下载失败");
                                file.delete();
                            } else {
                                installApk(context, file, UpdateProgressDialog.this.versionInfo.getFileProvider());
                            }
                        }
                    }
                });

        // -1 means the target file already exists and overwrite was off, so no task or callback
        // was created; the completion steps of onSuccess are therefore repeated here directly.
        if (code == -1) {
            // 文件存在直接安装
            // 下载已经结束，停止服务
            context.stopService(downLoadIntent);
            //显示进度条100%并安装
            progressBar.setProgress(100);
            progressText.setText("100%");

            if (!this.versionInfo.isForce()) {
                this.setCancelable(true);
            }
            // 启动安装程序
            File file = new File(FileUtils.getDownloadDir(BaseApplication.getInstance())
                    + File.separator + fileName);
            if (file.exists()) {
                String md5 = Md5Utils.getFileMd5(file);
                if (!md5.equals(versionInfo.getMd5())) {
                    ToastUtils.showToast(getContext(), "文件错误");
                    file.delete();
                } else {
                    installApk(context, file, versionInfo.getFileProvider());
                }
            }
        }
    }

    // 安装应用程序
    private void installApk(Context context, File file, String fileProvider) {
        // On Android N and above, the file is shared through the given FileProvider authority with
        // a read grant, because file URIs may not be passed to other apps there. On O and above,
        // if the app may not yet request package installs, it asks for that permission with
        // request code 101 and returns without launching. installStarted stays true, so the
        // install view can retry.
        Intent intent = new Intent(Intent.ACTION_VIEW);

        // NEW_TASK is needed because the context may not be an Activity; EXCLUDE_FROM_RECENTS
        // keeps the installer out of the recents list.
        intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        installStarted = true;

        if (AppInfoUtils.isAndroidN()) {
            Uri apkUri = FileProvider.getUriForFile(context, fileProvider, file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            if (AppInfoUtils.isAndroidO()) {
                boolean b = context.getPackageManager().canRequestPackageInstalls();
                if (!b) {
                    AppInfoUtils.requestInstallPermission(context, 101);
                    return;
                }
            }
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }

}
