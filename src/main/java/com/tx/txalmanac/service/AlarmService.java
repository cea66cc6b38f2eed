/*
 * Rings one alarm per start request. It parses the bean, holds a wake lock keyed by the bean id
 * and shows the lock-screen activity. It then plays the ringtone while VolumeRampTask fades it in,
 * and arms an AlarmStopTask to end the ring 60 s later. The handler and ramp task are created in
 * onCreate and shared with both tasks. Extra flag 1 cancels the pending stop and ramp, and flag 2
 * also stops the service. Ringing beans are kept in AlarmHelper.alarmList until their stop task
 * removes them.
 */
package com.tx.txalmanac.service;

import android.app.Service;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import com.dh.commonutilslib.AppInfoUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tx.txalmanac.activity.LockScreenActivity;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.utils.AlarmHelper;
import com.tx.txalmanac.utils.AudioPlayer;
import com.tx.txalmanac.utils.BooleanCallback;
import com.tx.txalmanac.utils.KeepAliveManager;
import com.tx.txalmanac.utils.WakeLock;

import java.io.File;

public class AlarmService extends Service {
  /**
   * Package-private so VolumeRampTask can repost itself through this handler and the shared ramp
   * instance.
   */
  VolumeRampTask volumeRamp;
  Handler handler;
  // The pending auto-stop, or null when none is pending.
  private Runnable stopTask;

  @Override public int onStartCommand(Intent intent, int flags, int startId) {
    int flag = intent.getIntExtra("flag", 0);
    // Flag 1 only cancels the auto-stop and the ramp; it does not stop playback or release the
    // wake lock here.
    if (flag == 1) {
      cancelPendingTasks();
      return Service.START_NOT_STICKY;
    } else if (flag == 2) {
      cancelPendingTasks();
      stopSelf();
      return Service.START_NOT_STICKY;
    }

    String json = intent.getStringExtra("alarmBean");
    Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
    AlarmBean bean = gson.fromJson(json, AlarmBean.class);
    // Screen state is read before the wake lock is taken and sent as "from": 0 for screen on, 1
    // for off.
    boolean screenOn = AppInfoUtils.isScreenOn(this);

    try {
      // The lock is keyed by the alarm id so AlarmStopTask can release just this alarm's lock;
      // failure is only logged and ringing goes on.
      WakeLock.acquire(this,bean.getId());
    } catch (WakeLock.WakeLockException e) {
      e.printStackTrace();
    }

    // Each alarm gets its own stop task, which keeps that alarm's bean. A stop still pending from
    // an earlier alarm now runs right after this one's, so this alarm rings its full 60 s and the
    // earlier alarm is still rescheduled, released and removed from the list.
    final AlarmStopTask ownStop = new AlarmStopTask(this);
    ownStop.setBean(bean);
    // Example: a second alarm arriving 20 s into the first removes the first's stop callback. The
    // combined task then fires 60 s after the second alarm, stopping the second and then the
    // first. The inner cancelPendingTasks call has already set stopTask to null, so the repeated
    // cancel does nothing.
    final Runnable earlierStop = stopTask;
    if (earlierStop != null) {
      handler.removeCallbacks(earlierStop);
      stopTask = new Runnable() {
        @Override public void run() {
          ownStop.run();
          earlierStop.run();
        }
      };
    } else {
      stopTask = ownStop;
    }
    //关闭像素Activity
    KeepAliveManager.getInstance().finishPixelActivity();

    Intent i = new Intent(AlarmService.this, LockScreenActivity.class);
    i.putExtra("alarmBean", bean);
    if (screenOn) {
      i.putExtra("from", 0);
    } else {
      i.putExtra("from", 1);
    }
    //context可能为AlarmService这样的service上下文，没有栈,需要指定flag
    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    startActivity(i);

    // The ramp restarts from volume 0 on every ring, even if an earlier ramp was part-way up.
    volumeRamp.reset();
    AudioPlayer.getInstance(this).setVolumeBoosted(this,volumeRamp.getVolume());

    // A custom ringtone is used only when a path is set and the file exists; otherwise the system
    // default alarm sound plays.
    if (!TextUtils.isEmpty(bean.getRingPath()) && new File(bean.getRingPath()).exists()) {
      //播放本地铃声
      AudioPlayer.getInstance(this).playFileWithId(bean.getRingPath(), true,bean.getId());
    } else {
      //播放默认铃声
      Uri defaultUri = RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_ALARM);
      // When the callback reports true, the first entry that listFiles returns from the system
      // alarms folder is played instead; that order is not sorted.
      AudioPlayer.getInstance(this).playUriWithId(defaultUri, true,bean.getId(), true, new BooleanCallback() {
        @Override public void onResult(boolean success) {
          if (success) {
            File defaultAlarms = new File("/system/media/audio/alarms/");
            if (defaultAlarms.exists()) {
              File[] files = defaultAlarms.listFiles();
              if (null != files && files.length > 0) {
                AudioPlayer.getInstance(AlarmService.this).playUriWithId(Uri.parse(files[0].getAbsolutePath()), true,bean.getId(), false, null);
              }
            }
          }
        }
      });
    }

    // The ramp starts at once and then steps once a second until it reaches full volume.
    handler.post(volumeRamp);
    //注册一个60s后关闭铃声的延时
    handler.postDelayed(stopTask, 60 * 1000);

    //更新提醒状态
    if(!AlarmHelper.alarmList.contains(bean)) {
      AlarmHelper.alarmList.add(bean);
    }

    return Service.START_NOT_STICKY;
  }

  @Override public IBinder onBind(Intent intent) {
    return null;
  }

  @Override public void onCreate() {
    super.onCreate();
    handler = new Handler();
    volumeRamp = new VolumeRampTask(this);
  }

  /**
   * Called by the flag paths and by each AlarmStopTask. Clearing stopTask means the next alarm
   * starts a fresh chain rather than wrapping a stop that has already run.
   */
  final void cancelPendingTasks() {
    if (stopTask != null) {
      handler.removeCallbacks(stopTask);
      stopTask = null;
    }
    if (volumeRamp != null) {
      handler.removeCallbacks(volumeRamp);
    }
  }

  @Override public void onDestroy() {
    super.onDestroy();
    try {
      // All wake locks are released when the service ends, and any failure is ignored.
      WakeLock.releaseAll();
    } catch (WakeLock.WakeLockException e) {
    }
  }
}
