/*
 * Downloads an app update package, checks it against the MD5 in VersionInfo and hands it to the
 * system package installer. startApkDownload names the file from the package name and version name
 * and queues it with DownLoadService, passing a callback. On success the callback stops the
 * caller's service and passes the downloaded path to verifyAndInstall. If addTask returns -1, a
 * file of the same name in the download directory is verified at once instead. verifyAndInstall
 * deletes a file whose MD5 does not match; a matching file goes to launchInstaller, which chooses
 * a content or file Uri according to the platform level.
 */
package com.tx.txalmanac.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.dh.commonlibrary.BaseApplication;
import com.dh.commonutilslib.AppInfoUtils;
import com.dh.commonutilslib.FileUtils;
import com.dh.commonutilslib.Md5Utils;
import com.dh.commonutilslib.ToastUtils;
import com.tx.appversionmanagerlib.bean.VersionInfo;
import com.tx.appversionmanagerlib.download.DownLoadService;
import com.tx.appversionmanagerlib.download.DownloadCallback;
import com.tx.appversionmanagerlib.download.SQLDownLoadInfo;
import com.tx.txalmanac.callback.StateListener;

import java.io.File;

public class ApkInstaller {

    public static void startApkDownload(final Context context, final VersionInfo versionInfo, final Intent downloadService, final StateListener stateListener) {
        String appPackageName = context.getPackageName();
        // The version name ends up in the file name; for example package "p.q" and version "3.2"
        // give "p.q_release_3.2.apk", which is also the name looked up in the -1 branch below.
        String apkName = String.format("%1$s_release_%2$s.apk", appPackageName, versionInfo.getVersionName());
        final String url = versionInfo.getDownloadUrl();
        final DownloadCallback callback = new DownloadCallback() {
            @Override
            public void onStart(SQLDownLoadInfo info) {

            }

            @Override
            public void onProgress(SQLDownLoadInfo info, boolean isUpdateUI) {
                long downloadLength = info.getDownloadSize();
                long allLength = info.getFileSize();
                // Multiplying before dividing, in long arithmetic, keeps the percentage from
                // truncating to 0; for example 250 of 1000 bytes gives 25000 / 1000 = 25.
                int progress = (int) (downloadLength * 100L / allLength);
                if (stateListener != null) {
                    stateListener.onProgress(progress);
                }
            }

            @Override
            public void onStop(SQLDownLoadInfo info, boolean isUpdateUI) {
                if (stateListener != null) {
                    stateListener.onStart();
                }
            }

            @Override
            public void onCancel(SQLDownLoadInfo info, boolean isUpdateUI) {

            }

            @Override
            public void onError(SQLDownLoadInfo info) {
                // On error only the service is stopped; the listener gets no call.
                if (downloadService != null) {
                    context.stopService(downloadService);
                }
            }

            @Override
            public void onSuccess(SQLDownLoadInfo info) {
                if (downloadService != null) {
                    context.stopService(downloadService);
                }
                // "下载失败" is the toast shown if the downloaded file's MD5 does not match, and that
                // file is then deleted.
                verifyAndInstall(context, versionInfo, info.getFilePath(), "下载失败", stateListener);
            }
        };
        int timeId = DownLoadService.getInstance().addTask("", url, apkName, false, callback);
        // With no SQLDownLoadInfo to read in this branch, the path is rebuilt from the
        // application's download directory and the same apkName. The listener is told 100% before
        // verification.
        if (timeId == -1) {
            if (downloadService != null) {
                context.stopService(downloadService);
            }
            if (stateListener != null) {
                stateListener.onProgress(100);
            }
            String filePath = FileUtils.getDownloadDir(BaseApplication.getInstance()) + File.separator + apkName;
            verifyAndInstall(context, versionInfo, filePath, "文件错误", stateListener);
        }
    }

    /**
     * @param context        上下文
     * @param versionInfo    版本信息
     * @param filePath       安装文件路径
     * @param detailMessage  错误提示
     * @param stateListener  回调接口
     */
    public static void verifyAndInstall(Context context, VersionInfo versionInfo, String filePath, String detailMessage, StateListener stateListener) {
        File file = new File(filePath);
        // A missing file ends the call silently: no toast, no listener call.
        if (file.exists()) {
            String md5 = Md5Utils.fileMd5(file);
            if(!md5.equals(versionInfo.getMd5())) {
                ToastUtils.showToast(context, detailMessage);
                file.delete();
            }else {
                launchInstaller(context, file, versionInfo.getFileProvider(), stateListener);
            }
        }
    }

    /**
     * 启动安装程序
     */
    private static void launchInstaller(Context context, File file, String authority, StateListener stateListener) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        // Completion is reported before the permission check, so the listener also hears
        // onComplete(true) when the method returns early to request install permission.
        if (stateListener != null) {
            stateListener.onComplete(true);
        }
        // 新系统通过 FileProvider 提供安装包的 Uri
        if (AppInfoUtils.isNougatOrAbove()) {
            Uri uriFile = FileProvider.getUriForFile(context, authority, file);
            // The installer reads the package through the content Uri, so it needs this temporary
            // read grant. The authority passed to getUriForFile comes from
            // VersionInfo.getFileProvider().
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uriFile, "application/vnd.android.package-archive");
            // canRequestPackageInstalls is only called behind the Oreo check. Without the
            // permission, the request is made with code 101 and the installer is not started, so a
            // later call is needed to install.
            if(AppInfoUtils.isOreoOrAbove() && !context.getPackageManager().canRequestPackageInstalls()) {
                AppInfoUtils.requestInstallPermission(context, 101);
                return;
            }
        } else {
            // Below Nougat a plain file Uri is used and no FileProvider authority is involved.
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }
}
