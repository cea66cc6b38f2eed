/*
 * A settings screen that shows the version name and routes five clickable rows through one onClick
 * by view id: about, update check, feedback, cache clearing and module management. The update
 * check goes through AppVersionManager, and the returned subscription is kept so it can be
 * cancelled on a repeat check and on destroy. onStart resumes an update once when the manager's
 * updateRequired flag is set, clearing the flag first.
 */
package com.tx.txalmanac.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dh.commonlibrary.BaseApplication;
import com.dh.commonlibrary.utils.LoadingDialogUtils;
import com.dh.commonutilslib.AppInfoUtils;
import com.dh.commonutilslib.ToastUtils;
import com.dh.utils.CacheManager;
import com.tx.appversionmanagerlib.AppVersionManager;
import com.tx.appversionmanagerlib.intent.UpdateListener;
import com.tx.loginmodule.session.UserSession;
import com.tx.txalmanac.delegate.LoginManager;
import com.updrv.po.lifecalendar.R;

import rx.Subscription;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.tv_version_name)
    TextView mTvVersion;
    /**
     * Holds the latest update-check subscription; it is replaced on each check and cancelled in
     * onDestroy.
     */
    private Subscription updateSubscription;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initViews() {
        mTvTitle.setText("系统设置");
        // The version name is read from the app's package info each time the views are set up.
        mTvVersion.setText(String.format("当前版本%1$s", AppInfoUtils.getVersionName(this)));
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @OnClick({R.id.layout_module_manager, R.id.layout_check_update, R.id.layout_about, R.id.layout_feedback, R.id.layout_clear_cache})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_about:
                startActivity(new Intent(context, AboutActivity.class));
                break;
            case R.id.layout_check_update:
                // An earlier check is cancelled first, so only one set of callbacks is live at a
                // time.
                if (updateSubscription != null) {
                    updateSubscription.unsubscribe();
                }
                // The file-provider authority and String.valueOf(32) passed here are the same
                // values onStart passes to resumeUpdate.
                updateSubscription = AppVersionManager.getInstance().checkUpdate(this, 19,
                        String.valueOf(32), "com.tx.txalmanac.fileprovider", new UpdateListener() {

                            @Override
                            public void onCheckResult(boolean isUdpateRequired) {
                                // A toast appears only when no update is needed; the
                                // required-update path is left to the manager.
                                if (!isUdpateRequired) {
                                    ToastUtils.showToast(SettingActivity.this, "当前已是最新版");
                                }
                            }

                            @Override
                            public void onUpdateError(String message) {
                                ToastUtils.showToast(SettingActivity.this, message);
                            }

                            @Override
                            public void restartApp() {
                                // Finishes every open activity through the application instance.
                                BaseApplication.getInstance().finishAllActivities();
                            }
                        });
                break;
            case R.id.layout_feedback:
                // Feedback needs a signed-in user; otherwise the login flow starts, and the
                // feedback screen is not opened from this branch.
                if (UserSession.getInstance().hasUser()) {
                    startActivity(new Intent(context, FeedbackActivity.class));
                } else {
                    LoginManager.getInstance().init(context);
                    LoginManager.getInstance().login();
                }
                break;
            case R.id.layout_clear_cache:
                // The loading dialog is dismissed after a fixed 1000 ms, not when clearCache
                // finishes.
                LoadingDialogUtils.showLoading(context);
                CacheManager.getInstance().clearCache(SettingActivity.this);
                // Posting on mTvVersion puts the runnable on the UI thread's queue, where showing
                // the dialog and toast works.
                mTvVersion.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        LoadingDialogUtils.dismissLoading();
                        ToastUtils.showToast(SettingActivity.this, "清理完成");
                    }
                }, 1000);
                break;
            case R.id.layout_module_manager:
                startActivity(new Intent(context, ModuleManagerActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a pending update check so its callbacks cannot reach this finished activity.
        if (updateSubscription != null) {
            updateSubscription.unsubscribe();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The flag is cleared before resuming, so later onStart calls do not resume the same
        // update again.
        if (AppVersionManager.getInstance().updateRequired) {
            AppVersionManager.getInstance().setUpdateRequired(false);
            AppVersionManager.getInstance().resumeUpdate(SettingActivity.this, "com.tx.txalmanac.fileprovider", String.valueOf(32));
        }
    }
}
