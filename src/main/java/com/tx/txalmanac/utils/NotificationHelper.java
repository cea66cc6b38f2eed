/*
 * Owns the app's notification channels and builds two kinds of notifications: a silent ongoing one
 * that opens the app, and alarm notifications that carry an AlarmBean to a broadcast receiver when
 * tapped. A single lazily created instance sets up both channels in its constructor on Android 8
 * and above, and every post goes through one cached NotificationManager. Each alarm notification
 * takes the next value of a static counter, both as its notification id and as its PendingIntent
 * request code.
 */
package com.tx.txalmanac.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.dh.commonutilslib.AppInfoUtils;
import com.google.gson.Gson;
import com.tx.txalmanac.MyApplication;
import com.tx.txalmanac.bean.AlarmBean;
import com.updrv.po.lifecalendar.R;

public class NotificationHelper {
    private NotificationManager notificationManager;
    private static NotificationHelper instance;

    /**
     * Incremented after every alarm notification, so the ids are 1, 2, 3 and so on. Being a static
     * field, it starts again at 1 in each new process.
     */
    private static int notificationId = 1;
    private String defaultChannelId;
    private String silentChannelId;
    private NotificationHelper() {
        defaultChannelId = "com.tx.txalmanac_c_2";
        silentChannelId = "com.tx.txalmanac_c_1";

        // Channels exist only on Android 8 and above. The silent channel uses minimum importance.
        // The default channel uses default importance with vibration, and it decides sound and
        // vibration for alarm notifications on those versions.
        if (AppInfoUtils.isOreoOrAbove()) {
            NotificationChannel silentChannel = new NotificationChannel(silentChannelId, "com.tx.txalmanac_name_1", NotificationManager.IMPORTANCE_MIN);
            getNotificationManager().createNotificationChannel(silentChannel);

            NotificationChannel defaultChannel = new NotificationChannel(defaultChannelId, "com.tx.txalmanac_name_2", NotificationManager.IMPORTANCE_DEFAULT);
            defaultChannel.enableVibration(true);
            getNotificationManager().createNotificationChannel(defaultChannel);
        }
    }

    /**
     * Double-checked creation under the class lock, so concurrent first calls build the channels
     * once.
     */
    public static NotificationHelper getInstance() {
        if (instance == null) {
            synchronized (NotificationHelper.class) {
                if (instance == null) {
                    instance = new NotificationHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null below Android 8. On newer versions the notification goes to the silent channel
     * and tapping it opens the app's launcher activity.
     */
    public Notification buildOngoingNotification(Context context) {
        Notification notification = null;
        if (AppInfoUtils.isOreoOrAbove()) {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent that has request code 0.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            Notification.Builder builder = new Notification.Builder(context, silentChannelId);
            builder.setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(context.getString(R.string.app_name))
                    .setContentText("正在运行")
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true).setOngoing(true);
            notification = builder.build();
        }
        return notification;
    }


    /**
     * 获取NotificationManager
     */
    private NotificationManager getNotificationManager() {
        // Uses the application object rather than a caller's context, so the cached manager does
        // not hold on to an activity.
        if (notificationManager == null) {
            notificationManager = (NotificationManager) MyApplication.getInstance()
                    .getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    /**
     * 显示通知并发声
     *
     * @param title     标题
     * @param msg       内容
     * @param alarmBean 提醒数据
     */
    public void showAlarmNotification(String title, String msg, AlarmBean alarmBean) {
        Intent intent = new Intent("com.action.notify.click");
        // Named receiver: from Android 8 an implicit broadcast no longer reaches a manifest receiver.
        intent.setClass(MyApplication.getInstance(), com.tx.txalmanac.receiver.CommonReceiver.class);

        // The whole AlarmBean is serialized with Gson into the "alarmBean" extra, which the tap
        // broadcast carries.
        intent.putExtra("alarmBean", new Gson().toJson(alarmBean));
        // Using notificationId as the request code gives each alarm its own PendingIntent. With a
        // shared code, FLAG_CANCEL_CURRENT would cancel the previous notification's intent and its
        // extras.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(MyApplication.getInstance(), notificationId,
                intent, PendingIntent.FLAG_CANCEL_CURRENT);

        Notification notification = null;
        // On Android 8 and above, sound and vibration come from the default channel. Below that
        // version, they are switched on through the defaults bits in the else branch.
        if (AppInfoUtils.isOreoOrAbove()) {
            Notification.Builder builder = new Notification.Builder(MyApplication.getInstance(), defaultChannelId);
            builder.setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(title)
                    .setContentText(msg)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true);
            notification = builder.build();
        } else {
            android.support.v4.app.NotificationCompat.Builder builder = new android.support.v4.app.NotificationCompat.Builder(MyApplication.getContext())//Context context,消息上下文
                    .setAutoCancel(true)
                    .setSmallIcon(R.mipmap.ic_launcher)//small图标
                    .setContentIntent(pendingIntent)
                    .setContentTitle(title)//标题
                    .setContentText(msg);//通知信息
            notification = builder.build();//获取通知对象
            notification.defaults |= Notification.DEFAULT_SOUND;
            notification.defaults |= Notification.DEFAULT_VIBRATE;
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
        }
        // Posting under the current id and then incrementing it means a new alarm never replaces
        // an earlier one still shown.
        getNotificationManager().notify(notificationId, notification);
        NotificationHelper.notificationId++;
    }

}
