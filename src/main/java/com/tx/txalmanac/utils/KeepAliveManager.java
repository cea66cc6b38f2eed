/*
 * Keeps the app's process in use and its reminders armed. One eagerly created instance listens for
 * screen-off and screen-on broadcasts. Screen off launches SinglePixelActivity, which must pass
 * itself in through setPixelActivity so that screen on can finish it. startForegroundNotice puts a
 * Service in the foreground with one of three notifications chosen by API level. syncAlarms
 * re-registers every open reminder from the database on a background thread.
 */
package com.tx.txalmanac.utils;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.dh.commonutilslib.AppInfoUtils;
import com.dh.commonutilslib.LogUtils;
import com.dh.commonutilslib.ThreadUtils;
import com.dh.commonutilslib.callback.AsyncCallback;
import com.tx.txalmanac.activity.SinglePixelActivity;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.service.CancelNoticeService;
import com.updrv.po.lifecalendar.R;

import java.util.List;

public class KeepAliveManager {
    /**
     * Created when the class loads, so getInstance needs no null check or locking.
     */
    private static KeepAliveManager instance = new KeepAliveManager();

    private BroadcastReceiver screenReceiver;
    /**
     * Set from outside through setPixelActivity and cleared by finishPixelActivity; null means no
     * pixel activity is known to be open.
     */
    private SinglePixelActivity pixelActivity;

    public static KeepAliveManager getInstance() {
        return instance;
    }

    public void setPixelActivity(SinglePixelActivity activity) {
        pixelActivity = activity;
    }

    /**
     * 注册亮屏、熄屏广播监听器
     */
    public void registerScreenReceiver(final Context context) {
        // Each call replaces the field with a new receiver, so only the receiver from the latest
        // call can be passed to unregisterScreenReceiver.
        screenReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // The filter lets through only the three actions added below, so action is not
                // null here and the String switch cannot throw.
                switch (action) {
                    case Intent.ACTION_SCREEN_OFF://屏幕熄灭启动一个像素
                        LogUtils.log("dh", "屏幕熄灭---启动1像素");
                        // The receiver's own context parameter is used here; it shadows the
                        // context passed to registerScreenReceiver.
                        startPixelActivity(context);
                        break;

                    case Intent.ACTION_SCREEN_ON://打开屏幕销毁此像素
                        LogUtils.log("dh", "屏幕点亮---销毁1像素");
                        finishPixelActivity();
                        break;

                    // The setclock action is received but handled like default, doing nothing.
                    case "com.tx.txalmanac.setclock":
                    default:
                        break;
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction("com.tx.txalmanac.setclock");
        context.registerReceiver(screenReceiver, filter);
    }

    /**
     * 取消注册
     */
    public void unregisterScreenReceiver(Context context) {
        if(screenReceiver != null){
            // Does nothing if registerScreenReceiver was never called; otherwise give it the same
            // Context used to register.
            context.unregisterReceiver(screenReceiver);
        }
    }

    /**
     * 启动前台服务
     */
    public void startForegroundNotice(Service service) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            service.startForeground(100, new Notification());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            Notification.Builder builder = new Notification.Builder(service);
            builder.setSmallIcon(R.mipmap.ic_launcher);
            builder.setContentTitle(service.getString(R.string.app_name));
            builder.setContentText("正在运行");
            service.startForeground(100, builder.build());
            //启动CancelNoticeService
            service.startService(new Intent(service, CancelNoticeService.class));
        } else if (AppInfoUtils.shouldShowForegroundNotice()) {
            // On API 26 and up, startForeground is called only when
            // AppInfoUtils.shouldShowForegroundNotice() returns true; otherwise this method does
            // nothing.
            NotificationHelper helper = NotificationHelper.getInstance();
            service.startForeground(100, helper.buildOngoingNotification(service));
        }
    }

    /**
     * 启动1像素
     */
    final void startPixelActivity(Context context) {
        Intent intent = new Intent(context, SinglePixelActivity.class);
        // The context here can be the receiver's non-Activity context, and starting an activity
        // from one needs FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 销毁1像素
     */
    synchronized public void finishPixelActivity() {
        // Clearing the reference after finish makes a second screen-on event do nothing.
        if (pixelActivity != null) {
            pixelActivity.finish();
            pixelActivity = null;
        }
    }


    /**
     * 重新注册所有已开启的提醒
     */
    public void syncAlarms(final Context context) {
        // Runs off the main thread because it queries the database. onPostExecute receives null
        // and does nothing.
        ThreadUtils.runAsync(new AsyncCallback<List<AlarmBean>, Integer>() {

            // Each type code goes with its own action string: 1 with com.tx.txalmanac.richeng, 2
            // with com.tx.txalmanac.jinianri, 5 with com.tx.txalmanac.birthday and 4 with
            // com.tx.txalmanac_alarmclock.
            @Override
            public List<AlarmBean> doInBackground(Integer code) {
                //获取所有的日程事件
                List<AlarmBean> richengAlarmList = AlmanacDbHelper.getOpenAlarmsByType(1);
                for (AlarmBean bean : richengAlarmList) {
                    AlarmHelper.scheduleWithAction(context, bean, "com.tx.txalmanac.richeng");
                }

                //获取所有的纪念日事件
                List<AlarmBean> jinianriAlarmList = AlmanacDbHelper.getOpenAlarmsByType(2);
                for (AlarmBean bean : jinianriAlarmList) {
                    AlarmHelper.scheduleWithAction(context, bean, "com.tx.txalmanac.jinianri");
                }

                //获取所有的生日事件
                List<AlarmBean> birthdayAlarmList = AlmanacDbHelper.getOpenAlarmsByType(5);
                for (AlarmBean bean : birthdayAlarmList) {
                    AlarmHelper.scheduleWithAction(context, bean, "com.tx.txalmanac.birthday");
                }

                //获取所有的闹钟
                List<AlarmBean> alarmList = AlmanacDbHelper.getOpenAlarmsByType(4);
                for (AlarmBean bean : alarmList) {
                    AlarmHelper.scheduleWithAction(context, bean, "com.tx.txalmanac_alarmclock");
                }
                return null;
            }

            @Override
            public void onPostExecute(List<AlarmBean> result) {

            }
        });

    }
}
