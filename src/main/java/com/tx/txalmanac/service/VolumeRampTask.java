/*
 * Fades the alarm in: after reset, each run adds 0.05 to the volume, sets it on the AudioPlayer
 * and reposts itself a second later until full volume. That takes about 20 steps, or 20 s.
 */
package com.tx.txalmanac.service;

import com.tx.txalmanac.MyApplication;
import com.tx.txalmanac.utils.AudioPlayer;

final class VolumeRampTask implements Runnable {
  float maxVolume;
  float volumeStep;
  float volume;
  final AlarmService service;

  VolumeRampTask(AlarmService service) {
    this.service = service;
  }

  public float getVolume() {
    return volume;
  }

  public void reset() {
    volume = 0;
    maxVolume = 1;
    volumeStep = 0.05f;
  }

  @Override public void run() {
    volume += volumeStep;
    if (volume > maxVolume) {
      // Float sums can overshoot 1, so the volume is clamped to maxVolume.
      volume = maxVolume;
    }
    AudioPlayer.getInstance(MyApplication.getInstance()).setVolume(volume);


    // After 20 float additions the volume can sit just below 1, for example 0.99999; the 0.0001
    // tolerance treats that as done so the ramp stops.
    if (Math.abs(volume - maxVolume) > 0.0001f) {
      // The service's shared instance is reposted so cancelPendingTasks can remove it by
      // reference.
      service.handler.postDelayed(service.volumeRamp, 1000);
    }
  }
}
