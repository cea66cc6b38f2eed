/*
 * PermissionRequestRunner, posted by initViews, shows HhDialog with this activity as its listener
 * when no "version" is stored, and otherwise asks through SplashPermissionHelper; onAgree asks the
 * same way, and onRequestPermissionsResult forwards results to that helper. The buttons of the
 * denied and never-ask dialogs finish, ask again or open settings, while the rationale dialog's
 * buttons call the callback passed in. onPause and onResume share paused, so coming back after the
 * never-ask dialog opened asks again. setTransparentStatusBar closes open dialogs and picks the
 * next page from "sync_count" and the stored and current version names.
 */
package com.tx.txalmanac.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dh.commonutilslib.LogUtils;
import com.dh.commonutilslib.PreferenceHelper;
import com.tx.txalmanac.DataUpgradeActivity;
import com.tx.txalmanac.MyApplication;
import com.tx.txalmanac.permission.SplashPermissionHelper;
import com.dh.commonutilslib.AppInfoUtils;
import com.tx.txalmanac.utils.DialogUtils;
import com.updrv.po.lifecalendar.R;

/**
 * Splash page. It waits 2 s, asks for the privacy consent (HhDialog) on a first install, asks for
 * permissions, then opens the guide, main or data upgrade page depending on the stored "version".
 */
public class SplashActivity extends BaseActivity implements HhDialog.OnAgreementListener {

    @BindView(R.id.splash)
    ImageView mImageView;
    /**
     * Lets onResume skip the resume that follows onCreate, so only returns from the background
     * reach the re-request logic.
     */
    private boolean firstResume = true; //首次打开app的标志
    private MaterialDialog rationaleDialog;
    /**
     * Non-null once the never-ask dialog is created; onPause checks it, and onResume and
     * setTransparentStatusBar clear it.
     */
    private MaterialDialog neverAskDialog;
    /**
     * Set to 1 by onPause while the never-ask dialog exists, and cleared by onResume or by
     * showNeverAskDialog. Only a pause after the
     * never-ask dialog opens makes onResume request permissions again.
     */
    private int paused = 0;
    /**
     * The privacy consent of a first install. While it shows, onResume (after reading an agreement
     * page) does not request permissions; agreeing does.
     */
    HhDialog privacyDialog;

	@Override
	public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setStatusBarVisible(false);
    }

	@Override
	public void initViews() {
		// The runnable is posted on the splash image view, so it runs on the main thread about
		// 2000 ms later.
		mImageView.postDelayed(new PermissionRequestRunner(this), 2000);
	}

    @Override
    protected void onResume() {
        super.onResume();
        if (firstResume) {
            firstResume = false;
        } else {
            //后台切换回来的处理
            if (paused == 1 && (privacyDialog == null || !privacyDialog.isShowing())) {
                paused = 0;
                if (neverAskDialog != null && neverAskDialog.isShowing()) {
                    neverAskDialog.dismiss();
                }
                neverAskDialog = null;
                SplashPermissionHelper.requestSplashPermissions(this);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (neverAskDialog != null) {
            paused = 1;
        }
    }

    @Override
    public void onAgree() {
        SplashPermissionHelper.requestSplashPermissions(this);
    }

    /**
     * "退出" closes the splash without asking for permissions, as the denied dialog's exit does.
     */
    @Override
    public void onDisagree() {
        finish();
    }

    /**
     * 关闭权限弹窗，并根据版本决定进入的页面
     */
    public void setTransparentStatusBar() {
        if (rationaleDialog != null && rationaleDialog.isShowing()) {
            rationaleDialog.dismiss();
            rationaleDialog = null;
        }
        if (neverAskDialog != null && neverAskDialog.isShowing()) {
            neverAskDialog.dismiss();
            neverAskDialog = null;
        }
        // Push is initialised only when both the device API level and the app's target SDK are at
        // least 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
            MyApplication.initPush(this);
        }

        // A stored sync_count of exactly 1 skips the upgrade check and goes straight to
        // navigateNext; the default 0 or any other value runs the version comparison.
        int newInt = PreferenceHelper.getInstance().getInt("sync_count", 0);
        if (newInt == 1) {
            navigateNext();
        } else {
            String oldVersion = PreferenceHelper.getInstance().getString("version");
            String newVersion = AppInfoUtils.getVersionName(this);
            if (!TextUtils.isEmpty(oldVersion)
                    && !oldVersion.equals(newVersion)) {// 不是第一次安装，并且不是同一个版本
                // Assumes the stored version begins with a numeric part before the first dot, or
                // parseInt throws NumberFormatException. Example: "2.5.1" gives major 2, so
                // DataUpgradeActivity opens; "3.2.0" gives 3, matches none of 3.0.0, 3.0.1 or
                // 3.1.0, and falls through to navigateNext.
                int major = Integer.parseInt(oldVersion.split("\\.")[0]);// 第一个参数主版本号
                if (major < 3) {
                    // Each upgrade branch passes the old version in the "oldVersion" extra and
                    // finishes without writing "version" here, unlike navigateNext.
                    Intent intent = new Intent(SplashActivity.this, DataUpgradeActivity.class);
                    intent.putExtra("oldVersion", oldVersion);
                    startActivity(intent);
                    finish();
                } else if ("3.0.0".equals(oldVersion)
                        || "3.0.1".equals(oldVersion)) {
                    Intent intent = new Intent(SplashActivity.this, DataUpgradeActivity.class);
                    intent.putExtra("oldVersion", oldVersion);
                    startActivity(intent);
                    finish();
                } else if ("3.1.0".equals(oldVersion)) {// 旧版本为3.1.0时，也进入升级页面
                    Intent intent = new Intent(SplashActivity.this, DataUpgradeActivity.class);
                    intent.putExtra("oldVersion", oldVersion);
                    startActivity(intent);
                    finish();
                } else {
                    navigateNext();
                }
            } else {
                // 第一次安装或者是同一个版本，不做数据同步升级
                LogUtils.info("dh", "第一次安装或者是同一个版本，不做数据同步升级");
                navigateNext();
            }
        }
    }

    private void navigateNext() {
        String oldVersion = PreferenceHelper.getInstance().getString("version");
        String newVersion = AppInfoUtils.getVersionName(this);
        if (TextUtils.isEmpty(oldVersion)) {// 第一次安装
            startActivity(new Intent(SplashActivity.this, GuideActivity.class));
            // Storing the version ends the first-install state, since PermissionRequestRunner
            // shows the privacy dialog only while "version" is empty.
            PreferenceHelper.getInstance().putString("version", newVersion);
        } else {
            if (oldVersion.equals(newVersion)) {// 非第一次安装且版本号相同
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
            } else {
                // Compares major numbers, and minor numbers only when the majors match; a higher
                // new major or minor opens the guide, anything else opens the main page. Example:
                // "3.2.5" to "3.3.0" opens GuideActivity, and "3.3.0" to "3.3.1" opens
                // MainActivity. Equal majors need a second numeric part in both names.
                int intOldFirst = Integer.parseInt(oldVersion.split("\\.")[0]);
                int intNewFirst = Integer.parseInt(newVersion.split("\\.")[0]);
                if (intNewFirst > intOldFirst) {
                    startActivity(new Intent(SplashActivity.this, GuideActivity.class));
                } else if (intNewFirst == intOldFirst) {
                    int intOldSecond = Integer.parseInt(oldVersion.split("\\.")[1]);
                    int intNewSecond = Integer.parseInt(newVersion.split("\\.")[1]);
                    if (intNewSecond > intOldSecond) {
                        startActivity(new Intent(SplashActivity.this, GuideActivity.class));
                    } else {
                        startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    }
                } else {
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                }
            }
            // Written on every non-first-install path, so the next launch compares against this
            // build.
            PreferenceHelper.getInstance().putString("version", newVersion);
        }
        finish();
    }

    /**
     * 展示权限提示弹窗，让用户可以通过同意按钮再次请求权限
     */
    public void showRationale(final a.a.b callback) {
        LogUtils.debug("showRationaleForCamera-------------------");

        // Both listeners get the same callback, and the dialog is kept in rationaleDialog so
        // setTransparentStatusBar can close it.
        rationaleDialog = DialogUtils.createDialog(this,
                "温馨提示", getString(R.string.s_some_permission_need_your_granted),
                getString(R.string.s_cancel), getString(R.string.s_confirm),
                new RationaleConfirmListener(this, callback),
                new RationaleCancelListener(this, callback));

        if (!this.isFinishing()) {
            rationaleDialog.show();
        }
    }

    /**
     * 权限被拒绝后显示说明弹窗
     */
    public void showPermissionDenied() {
        LogUtils.debug("showDeniedForCamera-------------------");

        showDeniedDialog();
    }

    public void showDeniedDialog() {
        MaterialDialog deniedDialog = DialogUtils.createDialog(this,
                "权限说明", "本应用需要部分必要的权限，如果不授予可能会影响正常使用！",
                "退出应用", "赋予权限", new ExitAppListener(this),
                new GrantPermissionListener(this));
        // Neither back nor an outside touch closes the dialog, so the user has to choose between
        // finishing and asking again.
        deniedDialog.setCancelable(false);
        deniedDialog.setCanceledOnTouchOutside(false);
        deniedDialog.show();
    }

    /**
     * 展示是否前往设置对话的dialog
     */
    public void showNeverAskDialog() {
        LogUtils.debug("showNeverAskForCamera-------------------");
        paused = 0;
        neverAskDialog = DialogUtils.createDialog(this,
                "温馨提示", "请前往应用权限设置中授权", "取消", "去授权",
                new NeverAskCancelListener(this), new OpenSettingsListener(this));
        // Not cancelable either; after the user returns from settings, onResume takes over through
        // paused.
        neverAskDialog.setCancelable(false);
        neverAskDialog.setCanceledOnTouchOutside(false);
        if (!this.isFinishing()) {
            neverAskDialog.show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
										   @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the request code and the grant results are forwarded; the permission names are not.
        SplashPermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
