/*
 * Receives the player and a success flag when AudioPlayer playback finishes.
 */
package com.tx.txalmanac.utils;

import android.media.MediaPlayer;

public interface OnPlaybackFinishedListener {
    void onPlaybackFinished(MediaPlayer mp, boolean success);
}
