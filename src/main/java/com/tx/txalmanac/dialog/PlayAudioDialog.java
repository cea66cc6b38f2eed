/*
 * A modal player for one audio item, driven through the shared AudioPlayer singleton.
 * startPlayback starts async playback and sizes the seek bar to the duration in milliseconds. It
 * also starts a Timer that copies the player position to the bar every 50 ms, except while the
 * user drags. The play/pause button, setup and resumePlayback toggle pause only while isPlaying is
 * set. Finishing playback or tapping complete dismisses the dialog, and dismissal stops the player
 * and runs resetState so it can be started again.
 */
package com.tx.txalmanac.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.dh.commonutilslib.LogUtils;
import com.sendtion.xrichtext.a_2;
import com.tx.txalmanac.MyApplication;
import com.tx.txalmanac.utils.AudioPlayer;
import com.tx.txalmanac.utils.AudioRecorder;
import com.tx.txalmanac.utils.OnPlaybackFinishedListener;
import com.tx.txalmanac.utils.OnPreparedCallback;
import com.updrv.po.lifecalendar.R;

import java.util.Timer;
import java.util.TimerTask;

public class PlayAudioDialog extends BaseDialog {


    @BindView(R.id.seekBar)
    SeekBar seekBar;
    /**
     * True while the user drags the thumb; the timer skips updates then so it doesn't pull the
     * thumb back.
     */
    boolean isSeeking;
    private Timer progressTimer;

    @BindView(R.id.tv_play_pause)
    TextView tvPlayOrPause;
    @BindView(R.id.tv_play_complete)
    TextView tvComplete;

    private boolean isPlaying = false;
    boolean isPaused = false;
    /**
     * Checked by startPlayback's guard; it is not reassigned anywhere in this class.
     */
    protected AudioRecorder.Status playStatus = AudioRecorder.Status.STATUS_NO_READY;

    public PlayAudioDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_play_audio_dialog;
    }

    @Override
    public void initView() {
        // Touching outside does not close the dialog, so dismissal comes through the complete
        // button, playback end or other cancel paths.
        setCanceledOnTouchOutside(false);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isSeeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Progress and max are both in milliseconds, so the thumb value is the seek target
                // directly: with a 30000 ms clip, releasing at the middle seeks to 15000.
                isSeeking = false;
                MediaPlayer mediaPlayer = AudioPlayer.getInstance(MyApplication.getInstance()).getMediaPlayer();
                if(mediaPlayer != null) {
                    int progress = seekBar.getProgress();
                    mediaPlayer.seekTo(progress);
                }
            }
        });
        tvPlayOrPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag flips first, and the label then names the next available action: "播放"
                // (play) while paused, "暂停" (pause) while playing.
                isPaused = !isPaused;
                if(isPaused) {
                    tvPlayOrPause.setText("播放");
                    AudioPlayer.getInstance(MyApplication.getInstance()).pause();
                }else {
                    tvPlayOrPause.setText("暂停");
                    AudioPlayer.getInstance(MyApplication.getInstance()).resume();
                }
            }
        });
        tvComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                LogUtils.log("dh","执行了onDismiss");
                // The player is stopped before resetState cancels the timer and clears the flags,
                // which allows a later startPlayback.
                AudioPlayer.getInstance(MyApplication.getInstance()).stop();
                resetState();
            }
        });
    }
    /**
     * Pauses like the pause button, but only if playback was started.
     */
    public void setup() {
        if(isPlaying) {
            isPaused = true;
            tvPlayOrPause.setText("播放");
            AudioPlayer.getInstance(MyApplication.getInstance()).pause();
        }
    }

    public void resumePlayback() {
        if(isPlaying) {
            isPaused = false;
            tvPlayOrPause.setText("暂停");
            AudioPlayer.getInstance(MyApplication.getInstance()).resume();
        }
    }
    /**
     * Releases the player without resetting this dialog's flags or timer.
     */
    public void stopPlayback() {
        AudioPlayer.getInstance(MyApplication.getInstance()).release();
    }

    public void startPlayback(a_2 audio) {
        // Returns early if playStatus is START or PAUSE or playback already began, so repeated
        // calls don't start a second player or timer.
        if (playStatus == AudioRecorder.Status.STATUS_START || playStatus == AudioRecorder.Status.STATUS_PAUSE || isPlaying) {
            return;
        }
        isPlaying = true;
        final AudioPlayer audioPlayer = AudioPlayer.getInstance(MyApplication.getInstance());
        audioPlayer.playFileAsync(audio.a(), new OnPreparedCallback() {
            @Override
            public void onReady(MediaPlayer mp) {
                // Sets the max once the player is prepared, so until then the bar keeps its
                // previous max.
                seekBar.setMax(mp.getDuration());
            }
        });
        audioPlayer.setListener(new OnPlaybackFinishedListener() {
            @Override
            public void onPlaybackFinished(MediaPlayer mediaPlayer, boolean isMediaPlayerStillValid) {
                // End of playback routes through dismiss, so cleanup happens in onDismiss.
                dismiss();
            }
        });
        progressTimer = new Timer();
         TimerTask progressTimerTask = new TimerTask() {
            @Override
            public void run() {
                // The task runs on the Timer's own thread. An exception escaping it, such as one
                // from a player in an invalid state, would end that thread and all later updates,
                // so it is caught and printed.
                try{
                    if(!isSeeking) {
                        MediaPlayer mediaPlayer = audioPlayer.getMediaPlayer();
                        if(mediaPlayer != null) {
                            if(mediaPlayer.isPlaying()) {
                                seekBar.setProgress(mediaPlayer.getCurrentPosition());
                            }
                        }
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };
        // Runs immediately and then every 50 ms, which gives about 20 progress updates per second.
        progressTimer.schedule(progressTimerTask,0,50);
    }

    /**
     * Cancels and drops the timer so the next startPlayback creates a fresh one. The label returns
     * to "暂停" because a new playback starts unpaused.
     */
    final void resetState() {
        isPlaying = false;
        isPaused = false;
        tvPlayOrPause.setText("暂停");
        seekBar.setProgress(0);
        if(progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
    }

}
