/*
 * Binds PlayAudioDialog's seek bar, play/pause text and complete text to the views with the
 * matching ids inside source. unbind clears those fields once.
 */
package com.tx.txalmanac.dialog;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.updrv.po.lifecalendar.R;

public class PlayAudioDialog_ViewBinding implements Unbinder {
  private PlayAudioDialog target;

  public PlayAudioDialog_ViewBinding(PlayAudioDialog target, View source) {
    this.target = target;

    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    target.tvPlayOrPause = Utils.findRequiredViewAsType(source, R.id.tv_play_pause, "field 'tvPlayOrPause'", TextView.class);
    target.tvComplete = Utils.findRequiredViewAsType(source, R.id.tv_play_complete, "field 'tvComplete'", TextView.class);
  }

  @Override
  public void unbind() {
    PlayAudioDialog target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seekBar = null;
    target.tvPlayOrPause = null;
    target.tvComplete = null;
  }
}
