/*
 * Shows a progress screen while alarm data from an earlier app version is migrated, then routes to
 * the guide or main screen. A self-posting Handler advances the bar every 50 ms but holds at 97
 * until upgradeFinished becomes true. That flag is set by the background task when no server sync
 * is needed, or by the AlarmPresenter callbacks once syncing succeeds or its retries run out. The
 * old version string from the launching Intent decides how much migration runs, and the back key
 * is swallowed so the user cannot leave mid-upgrade.
 */
package com.tx.txalmanac;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.baidu.mobstat.IIgnoreAutoTrace;
import com.dh.commonlibrary.mvp.Presenter;
import com.dh.commonutilslib.AppInfoUtils;
import com.dh.commonutilslib.PreferenceHelper;
import com.dh.commonutilslib.ThreadUtils;
import com.dh.commonutilslib.callback.AsyncCallback;
import com.tx.loginmodule.bean.UserData;
import com.tx.loginmodule.session.UserSession;
import com.tx.txalmanac.activity.BaseMVPActivity;
import com.tx.txalmanac.activity.GuideActivity;
import com.tx.txalmanac.activity.MainActivity;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.bean.RemindConfig;
import com.tx.txalmanac.presenter.AlarmPresenter;
import com.tx.txalmanac.presenter.AlarmView3;
import com.tx.txalmanac.utils.AlarmHelper;
import com.tx.txalmanac.utils.AlmanacDbHelper;
import com.updrv.po.lifecalendar.R;

import java.util.Calendar;
import java.util.List;

public class DataUpgradeActivity extends BaseMVPActivity implements IIgnoreAutoTrace, AlarmView3 {
    @BindView(R.id.progressbar_data_upgrade)
    ProgressBar mPbDataUpgrade;

    /**
     * Version string from the launching Intent; it must be dot-separated with a numeric first
     * part, or the parse in the background task throws.
     */
    String oldVersion;

    /**
     * Gate for the progress bar past 97; written by the background task and by the presenter
     * callbacks.
     */
    boolean upgradeFinished = false;

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    int progress = msg.arg1;
                    // Trace: starting from 1, each message shows progress+1 and reposts it, so 97
                    // is reached after 96 steps, about 4.8 s. At 97 the same value reposts until
                    // the upgrade finishes; then 98, 99 and 100 are shown, and the message
                    // carrying 100 routes on.
                    if (progress == 97 && !upgradeFinished) {
                        Message msg1 = Message.obtain();
                        msg1.what = 0;
                        msg1.arg1 = progress;
                        handler.sendMessageDelayed(msg1, 50);
                    } else if (progress == 100) {
                        // Drops any queued progress message so routing happens once.
                        handler.removeMessages(msg.what);
                        routeToNextPage();
                    } else {
                        progress++;
                        mPbDataUpgrade.setProgress(progress);
                        Message msg1 = Message.obtain();
                        msg1.what = 0;
                        msg1.arg1 = progress;
                        handler.sendMessageDelayed(msg1, 50);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected Presenter createPresenter() {
        // The casts to AlarmPresenter elsewhere depend on buildPresenter returning one.
        return buildPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_data_upgrade;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Only stores the version; the migration starts from initViews.
        oldVersion = getIntent().getStringExtra("oldVersion");

    }

    /**
     * Posts the first progress tick, then runs the migration off the main thread. Its result only
     * sets upgradeFinished, and the Handler decides when to leave.
     */
    public void initData() {
        Message msg = Message.obtain();
        msg.what = 0;
        msg.arg1 = 1;
        handler.sendMessage(msg);

        ThreadUtils.execute(new AsyncCallback<Boolean, Integer>() {
            @Override
            public Boolean doInBackground(Integer value) {
                boolean syncFinished;
                // Example: "2.5.1" gives major 2 and takes the full migration, while "3.0.1" gives
                // 3 and falls through to the exact-version checks.
                int majorOldVer = Integer.parseInt(oldVersion.split("\\.")[0]);
                if (majorOldVer < 3) {
                    List<AlarmBean> alarmBeans = AlmanacDbHelper.getAllAlarms();
                    for (AlarmBean alarmBean : alarmBeans) {
                        int isOpen = alarmBean.getIsOpen();
                        if (alarmBean.getType() == 4) {
                            // Repeat labels are rewritten into comma-separated weekday lists, and
                            // any label other than the no-repeat one loses every occurrence of one
                            // character.
                            if ("按天重复".equals(alarmBean.getRepeat())) {
                                alarmBean.setRepeat("周一,周二,周三,周四,周五,周六,周日");
                            } else if ("周一到周五".equals(alarmBean.getRepeat())) {
                                alarmBean.setRepeat("周一,周二,周三,周四,周五");
                            } else if (!"不重复".equals(alarmBean.getRepeat())) {
                                alarmBean.setRepeat(alarmBean.getRepeat().replaceAll("每", ""));
                            }
                            // 300000 ms, a five-minute delay.
                            alarmBean.setDelayTime(300000L);
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTimeInMillis(alarmBean.getCreateTime());
                            // Fields 13 and 14 are Calendar.SECOND and Calendar.MILLISECOND, so
                            // the base time is truncated to the minute.
                            calendar.set(13, 0);
                            calendar.set(14, 0);
                            // A non-repeating alarm whose time has passed is moved forward one day
                            // before its remind time is recalculated. isOpen is then reapplied
                            // from the value read before recalculation.
                            if ("不重复".equals(alarmBean.getRepeat()) && calendar.getTimeInMillis() <= System.currentTimeMillis()) {
                                calendar.add(Calendar.DATE, 1);
                                RemindConfig remindConfig = new RemindConfig();
                                remindConfig.setCreateNaozhong(true);
                                AlarmHelper.calculateRemindTime(alarmBean, calendar.getTimeInMillis(), remindConfig);
                                alarmBean.setIsOpen(isOpen);
                                AlmanacDbHelper.updateAlarm(alarmBean, alarmBean.getId());
                            } else {
                                RemindConfig remindConfig = new RemindConfig();
                                remindConfig.setCreateNaozhong(true);
                                AlarmHelper.calculateRemindTime(alarmBean, calendar.getTimeInMillis(), remindConfig);
                                alarmBean.setIsOpen(isOpen);
                                AlmanacDbHelper.updateAlarm(alarmBean, alarmBean.getId());
                            }
                        } else {
                            // Other types recalculate from their creation time; types 5 and 2 are
                            // forced open while the rest keep their earlier state.
                            AlarmHelper.calculateRemindTime(alarmBean, alarmBean.getCreateTime(), new RemindConfig());
                            if (alarmBean.getType() == 5 || alarmBean.getType() == 2) {
                                alarmBean.setIsOpen(1);
                            } else {
                                alarmBean.setIsOpen(isOpen);
                            }
                            AlmanacDbHelper.updateAlarm(alarmBean, alarmBean.getId());
                        }
                    }

                    // After the local rewrite, the token is saved again through saveToken, which
                    // also refreshes its timestamp preference, and then all alarms go through
                    // upgradeAlarms.
                    PreferenceHelper.getInstance().putInt("sync_count", 1);
                    //刷新token
                    if (UserSession.getInstance().hasUser()) {
                        UserData currentUser = UserSession.getInstance().getCurrentUser();
                        UserSession.getInstance().saveToken(currentUser.getToken(), currentUser.getExpires_in());
                    }
                    List<AlarmBean> alarmBeans1 = AlmanacDbHelper.getAllAlarms();
                    syncFinished = upgradeAlarms(alarmBeans1);

                } else if ("3.0.0".equals(oldVersion) || "3.0.1".equals(oldVersion)) {
                    List<AlarmBean> alarmBeans1 = AlmanacDbHelper.getAllAlarms();
                    syncFinished = upgradeAlarms(alarmBeans1);

                } else if ("3.1.0".equals(oldVersion)) {
                    // Upgrading from 3.1.0 reaches only the current user's alarms.
                    List<AlarmBean> alarmBeans1 = AlmanacDbHelper.getAlarmsForCurrentUser();
                    syncFinished = upgradeAlarms(alarmBeans1);

                } else {
                    // Any other version needs no migration, so the bar runs straight through 97.
                    syncFinished = true;
                }

                return syncFinished;
            }

            @Override
            public void onPostExecute(Boolean result) {
                // False here means a server sync is running, and the presenter callbacks set the
                // flag later.
                upgradeFinished = result;
            }
        });


    }

    /**
     * Resets uid and serverAlarmId to their defaults and cleans each alarm's files. With a
     * logged-in user the alarms are sent to the server and false is returned, so the bar waits.
     * Without a user, or with no alarms, the upgrade counts as done.
     */
    private boolean upgradeAlarms(List<AlarmBean> alarmBeans) {
        boolean syncFinished;
        if (alarmBeans.size() == 0) {
            syncFinished = true;
        } else {
            for (AlarmBean alarmBean : alarmBeans) {
                alarmBean.setToDefault("uid");
                alarmBean.setToDefault("serverAlarmId");
                AlmanacDbHelper.updateAlarm(alarmBean, alarmBean.getId());
                AlarmHelper.cleanBeanFiles(alarmBean);
            }

            if (UserSession.getInstance().hasUser()) {
                ((AlarmPresenter) presenter).syncAlarms(alarmBeans, 0);
                syncFinished = false;
            } else {
                syncFinished = true;
            }
        }
        return syncFinished;
    }

    /**
     * Example: a stored 3.1.0 and a current 3.2.0 share major 3 and 2 > 1, so the guide shows,
     * while 3.1.0 to 3.1.5 goes to main. Both names need at least two numeric dot-separated parts
     * here.
     */
    void routeToNextPage() {
        String version = PreferenceHelper.getInstance().getString("version");
        String currentVersionName = AppInfoUtils.getVersionName(this);

        // No stored version means a first launch: show the guide and record the current version.
        if (TextUtils.isEmpty(version)) {
            startActivity(new Intent(this, GuideActivity.class));
            PreferenceHelper.getInstance().putString("version", currentVersionName);
        } else if (version.equals(currentVersionName)) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            String[] currentVersion = version.split("\\.");
            String[] targetVersion = currentVersionName.split("\\.");

            if (Integer.parseInt(targetVersion[0]) > Integer.parseInt(currentVersion[0])) {
                startActivity(new Intent(this, GuideActivity.class));
            } else if (Integer.parseInt(targetVersion[0]) == Integer.parseInt(currentVersion[0])
                    && Integer.parseInt(targetVersion[1]) > Integer.parseInt(currentVersion[1])) {
                startActivity(new Intent(this, GuideActivity.class));
            } else {
                startActivity(new Intent(this, MainActivity.class));
            }
            PreferenceHelper.getInstance().putString("version", currentVersionName);
        }

        // Closes this screen so pressing back on the next one does not return here.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consumes back so the upgrade cannot be interrupted.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected AlarmPresenter buildPresenter() {
        return new AlarmPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the self-posting loop so routeToNextPage does not run after the activity is gone.
        handler.removeMessages(0);
    }

    @Override
    public void initViews() {
        initData();
    }

    @Override
    public void onAlarmSaved() {
        upgradeFinished = true;
    }

    /**
     * Retry counts 0 and 1 resend only the failed alarms with the count raised; at 2 the upgrade
     * is marked finished anyway, so at most three attempts are made.
     */
    @Override
    public void showAlarmResult(int type, String content, List<AlarmBean> failedAlarms, int retry) {
        if (retry >= 2) {
            upgradeFinished = true;
        } else {
            ((AlarmPresenter) presenter).syncAlarms(failedAlarms, retry + 1);
        }
    }
}
