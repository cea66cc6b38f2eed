/*
 * Receives the player once asynchronous preparation finishes and playback has started.
 */
package com.tx.txalmanac.utils;

import android.media.MediaPlayer;

public interface OnPreparedCallback {
    void onReady(MediaPlayer mp);
}
