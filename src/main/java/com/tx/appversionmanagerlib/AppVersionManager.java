/*
 * Checks the server for a newer build, prompts the user, then downloads and installs it.
 * checkUpdate sends the app id, product id, installed version code and channel. A reply naming a
 * higher version code is stored in the singleton's versionInfo, reported to the listener, and
 * shown in a hint dialog, or only flagged if the activity is finishing. Confirming the hint goes
 * to startDownload, which reuses a matching APK through installApk or starts DownLoadService with
 * a progress dialog. resumeUpdate and installApk work only on the versionInfo left by an earlier
 * successful check, and both do nothing without one.
 */
package com.tx.appversionmanagerlib;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;

import com.dh.commonlibrary.BaseApplication;
import com.dh.commonlibrary.net.NetworkClient;
import com.dh.commonlibrary.net.RequestCallback;
import com.dh.commonlibrary.utils.ChannelUtils;
import com.dh.commonutilslib.AppInfoUtils;
import com.dh.commonutilslib.FileUtils;
import com.dh.commonutilslib.Md5Utils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tx.appversionmanagerlib.bean.VersionInfo;
import com.tx.appversionmanagerlib.dialog.UpdateHintDialog;
import com.tx.appversionmanagerlib.dialog.UpdateProgressDialog;
import com.tx.appversionmanagerlib.download.DownLoadService;
import com.tx.appversionmanagerlib.intent.UpdateListener;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import rx.Subscription;

/**
 * 版本更新：检查新版本，提示，下载并安装。
 * 检查接口在NetworkClient的服务器上（系统属性dh.net.baseUrl，默认本机），
 * 应答的data是VersionInfo的json，没有新版本时data为空。
 */
public class AppVersionManager {
    public static final String CHECK_PATH = "v1/app.version/check.html";

    /**
     * Created lazily by the synchronized getInstance, so every caller shares one manager and its
     * stored state.
     */
    private static AppVersionManager instance;

    /**
     * 安装包已下载好，等待安装权限；回到界面时调用installApk
     */
    public boolean needInstall = false;
    /**
     * 有新版本但当时界面已关闭，没能提示；回到界面时调用resumeUpdate
     */
    public boolean updateRequired = false;

    /**
     * Set only when a check finds a higher version code and never cleared here, so later calls
     * keep acting on the last version found.
     */
    private VersionInfo versionInfo;
    /**
     * Replaced on each checkUpdate; the dialogs read this field when they fire, so they call the
     * most recent listener.
     */
    private UpdateListener listener;

    public static synchronized AppVersionManager getInstance() {
        if (instance == null) {
            instance = new AppVersionManager();
        }
        return instance;
    }

    public void setNeedInstall(boolean needInstall) {
        this.needInstall = needInstall;
    }

    public void setUpdateRequired(boolean updateRequired) {
        this.updateRequired = updateRequired;
    }

    /**
     * 检查更新
     *
     * @param productId    产品id
     * @param appId        应用id
     * @param fileProvider 安装包的FileProvider authority
     */
    public Subscription checkUpdate(final Activity activity, int productId, final String appId,
                                    final String fileProvider, final UpdateListener listener) {
        // Stored before the request so that the dialog callbacks created later can reach the
        // listener through the field.
        this.listener = listener;
        Map<String, Object> params = new HashMap<>();
        params.put("app_id", appId);
        params.put("product_id", productId);
        params.put("version_code", AppInfoUtils.getVersionCode(activity));
        params.put("channel", ChannelUtils.getChannelName(activity, appId));
        // Runs synchronously, before the request is issued.
        listener.onStart();
        return NetworkClient.getInstance().getQueryWithCallback(CHECK_PATH, params, new RequestCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // An empty data string or malformed JSON yields null, which takes the no-update
                // branch below; for example, data "" leads to onCheckResult(false).
                VersionInfo info = parseVersionInfo(data);
                // 服务器版本不高于当前版本时无需更新
                if (info == null || info.getVersionCode() <= AppInfoUtils.getVersionCode(activity)) {
                    listener.onCheckResult(false);
                    return;
                }
                // Kept on the info because startDownload later passes info.getFileProvider() to
                // installApk.
                info.setFileProvider(fileProvider);
                versionInfo = info;
                listener.onUrlReceived(info.getDownloadUrl());
                listener.onCheckResult(true);
                // onCheckResult(true) has already been sent, so a finishing activity only defers
                // the dialog and does not lose the result.
                if (activity.isFinishing()) {
                    updateRequired = true;
                } else {
                    showUpdateHint(activity, info, appId);
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Errors reach only onUpdateError; onCheckResult is not called for them.
                listener.onUpdateError(msg);
            }
        });
    }

    /**
     * 再次提示上次检查到的新版本
     */
    public void resumeUpdate(Activity activity, String fileProvider, String appId) {
        if (versionInfo != null) {
            versionInfo.setFileProvider(fileProvider);
            showUpdateHint(activity, versionInfo, appId);
        }
    }

    /**
     * 安装已下载好的新版本；没有安装未知应用的权限时先去申请，并记下needInstall
     */
    public void installApk(Activity activity, String fileProvider, String appId) {
        if (versionInfo == null) {
            return;
        }
        // Same path startDownload checks, so a file found there is the one downloaded for this
        // version.
        File file = apkFile(activity, versionInfo);
        if (!file.exists()) {
            return;
        }
        // A file whose MD5 differs from the server's is deleted and nothing is installed, so the
        // next startDownload fetches it again.
        if (!Md5Utils.getFileMd5(file).equals(versionInfo.getMd5())) {
            file.delete();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NEW_TASK);
        if (AppInfoUtils.isAndroidN()) {
            Uri apkUri = FileProvider.getUriForFile(activity, fileProvider, file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            // On O and later the installer needs the unknown-sources permission. Without it,
            // needInstall marks the pending install, and the settings request is sent with code
            // 101 for the caller to match.
            if (AppInfoUtils.isAndroidO() && !activity.getPackageManager().canRequestPackageInstalls()) {
                needInstall = true;
                AppInfoUtils.requestInstallPermission(activity, 101);
                return;
            }
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        activity.startActivity(intent);
    }

    /**
     * Returns null for empty input or invalid JSON instead of throwing, so callers only need a
     * null check.
     */
    static VersionInfo parseVersionInfo(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            return new Gson().fromJson(data, VersionInfo.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 与下载对话框相同的安装包位置：下载目录下的 包名_release_版本名.apk
     */
    private static File apkFile(Context context, VersionInfo info) {
        // For example, package com.example and version name 2.1 give com.example_release_2.1.apk
        // in the download directory.
        String fileName = String.format("%1$s_release_%2$s.apk", context.getPackageName(), info.getVersionName());
        return new File(FileUtils.getDownloadDir(BaseApplication.getInstance()) + File.separator + fileName);
    }

    private void showUpdateHint(final Activity activity, final VersionInfo info, final String appId) {
        final UpdateHintDialog dialog = new UpdateHintDialog(activity);
        dialog.showTitle(String.format("发现新版本%1$s", info.getVersionName()));
        if (!TextUtils.isEmpty(info.getContent())) {
            // Turns the two-character sequence backslash-n sent by the server into real line
            // breaks.
            dialog.setMessage(info.getContent().replace("\\n", "\n"));
        }
        dialog.setConfirmText("立即更新");
        if (info.isForce()) {
            // 强制更新：不能关闭提示，取消即退出应用
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.restartApp();
                    }
                }
            });
        }
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // dismiss runs first, which fires the dismiss listener and reports
                // onShowStateChanged(false) before the download starts.
                startDownload(activity, info, appId);
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (listener != null) {
                    listener.onShowStateChanged(false);
                }
            }
        });
        // The dialog is shown before onShowStateChanged(true), matching the false that its dismiss
        // listener sends.
        dialog.show();
        if (listener != null) {
            listener.onShowStateChanged(true);
        }
    }

    private void startDownload(Activity activity, VersionInfo info, String appId) {
        // 已下载好的安装包直接安装
        File file = apkFile(activity, info);
        if (file.exists() && Md5Utils.getFileMd5(file).equals(info.getMd5())) {
            // installApk reads the stored versionInfo, which is the same object as info here,
            // because showUpdateHint only receives the stored one.
            installApk(activity, info.getFileProvider(), appId);
            return;
        }
        // The same intent is handed to the progress dialog, so the dialog refers to the very
        // service request started here.
        Intent downLoadIntent = new Intent(activity, DownLoadService.class);
        activity.startService(downLoadIntent);
        UpdateProgressDialog progressDialog = new UpdateProgressDialog(activity);
        // 下载完成前不能关闭；非强制更新在下载完成后由对话框自己恢复可关闭
        progressDialog.setCancelable(false);
        progressDialog.show();
        progressDialog.startDownload(activity, info, downLoadIntent);
    }
}
