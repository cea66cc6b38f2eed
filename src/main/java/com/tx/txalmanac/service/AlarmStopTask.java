/*
 * Ends one alarm's ring. It cancels the pending ramp and stop, then stops the audio and restores
 * the volume. It sends the finishlockactivity broadcast, hands the bean to
 * AlarmHelper.scheduleDelayed and stops the service. Last, it releases this bean's wake lock and
 * removes the bean from AlarmHelper.alarmList. setBean must be called before run, because run
 * reads the bean's id.
 */
package com.tx.txalmanac.service;

import android.content.Intent;

import com.tx.txalmanac.MyApplication;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.utils.AlarmHelper;
import com.tx.txalmanac.utils.AudioPlayer;
import com.tx.txalmanac.utils.WakeLock;

final class AlarmStopTask implements Runnable {
  private AlarmBean bean;
  final AlarmService service;

  AlarmStopTask(AlarmService service) {
    this.service = service;
  }

  public void setBean(AlarmBean bean) {
    this.bean = bean;
  }

  @Override public void run() {
    // Cancelling first keeps a queued ramp step from raising the volume again after restoreVolume.
    service.cancelPendingTasks();
    AudioPlayer.getInstance(MyApplication.getInstance()).stop();
    AudioPlayer.getInstance(MyApplication.getInstance()).restoreVolume();
    Intent intent = new Intent();
    // This action asks the lock-screen activity to close.
    intent.setAction("com.tx.txalmanac.finishlockactivity");
    MyApplication.getInstance().sendBroadcast(intent);
    // Uses this alarm's own bean.
    AlarmHelper.scheduleDelayed(MyApplication.getInstance(), bean);
    // Stopping the service does not stop the rest of this method, so the wake lock release and
    // list removal still happen.
    service.stopSelf();
    try {
      WakeLock.release(bean.getId());
    } catch (WakeLock.WakeLockException e) {
      e.printStackTrace();
    }

    AlarmHelper.alarmList.remove(bean);
  }
}
