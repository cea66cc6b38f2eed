/*
 * Plays short sounds through one shared, reusable MediaPlayer held by a process-wide singleton,
 * and manages audio focus around that playback. Each play method follows the same path: request
 * focus, reset the player, attach completionHandler, set a Uri or file source, prepare and start.
 * Sounds go out either on the default stream or on the alarm stream. Natural completion releases
 * the player, gives up focus and notifies the listener, and any focus loss releases everything.
 * playingId links alarm playback to a caller-chosen id so that stopById stops only that sound, and
 * the volume helpers save, boost and restore the alarm stream level.
 */
package com.tx.txalmanac.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.text.TextUtils;

import com.dh.commonutilslib.LogUtils;

import java.io.File;
import java.io.IOException;

public class AudioPlayer implements AudioManager.OnAudioFocusChangeListener {
    /**
     * Created by the first getInstance call and kept for the rest of the process.
     */
    private static AudioPlayer instance;
    private Context context;
    /**
     * Shared by every play method and reused between calls. It is null until the first play or
     * setVolume, and completionHandler and release set it back to null, so the next play builds a
     * new player.
     */
    MediaPlayer mediaPlayer;
    AudioManager audioManager;
    /**
     * -1 means no id-tagged sound is playing. Only playFileWithId and playUriWithId set it, stop
     * resets it, and stopById compares against it.
     */
    private int playingId = -1;
    /**
     * Called only from completionHandler, always with success true.
     */
    OnPlaybackFinishedListener listener;

    private AudioPlayer(Context context) {
        this.context = context;
    }

    public void setListener(OnPlaybackFinishedListener listener) {
        this.listener = listener;
    }

    public static AudioPlayer getInstance(Context context) {
        // The context passed on this first call is the one every later playback and focus request
        // uses; contexts passed on later calls are ignored.
        if (instance == null) {
            instance = new AudioPlayer(context);
        }
        return instance;
    }

    /**
     * Runs when a non-looping source reaches its end. It frees the shared player and gives up
     * focus before telling the listener, so a listener that starts new playback gets a fresh
     * player.
     */
    private MediaPlayer.OnCompletionListener completionHandler = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            // The callback parameter shadows the field, so AudioPlayer.this is needed to clear the
            // shared player.
            if (AudioPlayer.this.mediaPlayer != null) {
                AudioPlayer.this.mediaPlayer.release();
                AudioPlayer.this.mediaPlayer = null;
            }
            if (audioManager != null) {
                audioManager.abandonAudioFocus(AudioPlayer.this);
            }
            if (listener != null) {
                listener.onPlaybackFinished(mediaPlayer, true);
            }
        }
    };
    private MediaPlayer.OnPreparedListener preparedHandler = new MediaPlayer.OnPreparedListener() {

        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            if (mediaPlayer != null) {
                mediaPlayer.start();
            }
        }
    };

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    /**
     * 播放状态
     *
     * @return 0 播放释放或未播放 1 暂停播放 2 正在播放
     */
    public int getPlayState() {
        // The result comes only from the player itself. Null or position 0 gives 0, isPlaying
        // gives 2, and a non-playing player with a position gives 1. For example, a player paused
        // at 1500 ms returns 1.
        int isPlaying = 0;
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                isPlaying = 2;
            } else if (mediaPlayer.getCurrentPosition() != 0) {
                isPlaying = 1;
            }
        }
        return isPlaying;
    }

    /**
     * 采用uri方式播放
     *
     * @param uri              指定uri
     * @param downloadThenPlay 读取失败时传给回调的值
     * @param cb               读取失败时的回调
     */
    public void playUri(Uri uri, boolean downloadThenPlay, BooleanCallback cb) {
        // Focus is requested before the player is touched, so it is taken even when the source
        // later fails to load.
        requestMusicFocus();
        try {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
            // reset returns a reused player to the idle state, the only state in which
            // setDataSource is accepted. Without it, a second play on a started or completed
            // player would throw IllegalStateException.
            mediaPlayer.reset();
            mediaPlayer.setOnCompletionListener(completionHandler);
            mediaPlayer.setDataSource(context, uri);
            // prepare is synchronous and blocks the calling thread until the source is ready to
            // start.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IllegalArgumentException e) {
            LogUtils.log("IllegalArgumentException:" + e);
        } catch (IllegalStateException e) {
            LogUtils.log("IllegalStateException:" + e);
        } catch (IOException e) {
            LogUtils.log("IOException:" + e);
            if (cb != null) {
                cb.onResult(downloadThenPlay);
            }
        }
    }

    /**
     * 从SD卡文件播放
     *
     * @param filePath 本地文件路径
     */
    public void playFile(String filePath) {
        File file = new File(filePath);
        // When the file is missing the call does nothing: no focus request, no playback and no
        // callback.
        if (file.exists()) {
            requestMusicFocus();
            try {
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                }
                mediaPlayer.reset();
                mediaPlayer.setOnCompletionListener(completionHandler);
                mediaPlayer.setDataSource(context, Uri.fromFile(file));
                mediaPlayer.prepare();
                mediaPlayer.start();
            } catch (IllegalArgumentException e) {
                LogUtils.log("IllegalArgumentException:" + e);
            } catch (IllegalStateException e) {
                LogUtils.log("IllegalStateException:" + e);
            } catch (IOException e) {
                LogUtils.log("IOException:" + e);
            }
        }
    }

    /**
     * 从SD卡文件播放，使用闹钟音频流
     *
     * @param filePath 本地文件路径
     * @param loop     是否循环
     * @param id       播放标识，供stopById使用
     */
    public void playFileWithId(String filePath, boolean loop, int id) {
        File file = new File(filePath);
        if (file.exists()) {
            requestAlarmFocus();
            try {
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                    // The alarm stream type is applied only when this call creates the player. It
                    // has to be set before prepare to take effect.
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
                }
                mediaPlayer.reset();
                mediaPlayer.setOnCompletionListener(completionHandler);
                mediaPlayer.setDataSource(context, Uri.fromFile(file));
                if (loop) {
                    // While looping, MediaPlayer does not fire completion, so the sound runs until
                    // stop, stopById, release or a focus loss.
                    mediaPlayer.setLooping(true);
                }
                mediaPlayer.prepare();
                // The id is recorded only after prepare succeeds, so a failed load leaves the
                // previous id in place.
                playingId = id;
                mediaPlayer.start();
            } catch (IllegalArgumentException e) {
                LogUtils.log("IllegalArgumentException:" + e);
            } catch (IllegalStateException e) {
                LogUtils.log("IllegalStateException:" + e);
            } catch (IOException e) {
                LogUtils.log("IOException:" + e);
            }
        }
    }

    /**
     * 从SD卡中缓冲并播放
     *
     * @param filePath 本地文件的路径
     */
    public void playFileAsync(String filePath, final OnPreparedCallback callback) {
        // Returns before playback begins. Starting and calling back happen later, when preparation
        // finishes.
        File file = new File(filePath);
        if (file.exists()) {
            requestMusicFocus();
            try {
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                }
                mediaPlayer.reset();
                mediaPlayer.setOnCompletionListener(completionHandler);
                mediaPlayer.setDataSource(context, Uri.fromFile(file));//加载一个指定的文件
                // prepareAsync returns at once. The listener attached below starts the shared
                // player when preparation completes.
                mediaPlayer.prepareAsync();

                //准备播放
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mplayer) {
                        //所有准备完成后播放
                        mediaPlayer.start();
                        mediaPlayer.getDuration();
                        if (callback != null) {
                            // The callback fires after start and receives the prepared player.
                            callback.onReady(mplayer);
                        }
                    }
                });
            } catch (IllegalArgumentException e) {
                LogUtils.log("IllegalArgumentException:" + e);
            } catch (IllegalStateException e) {
                LogUtils.log("IllegalStateException:" + e);
            } catch (IOException e) {
                LogUtils.log("IOException:" + e);
            }
        }
    }

    /**
     * 使用闹钟音频流播放指定uri，读取失败时回调
     */
    public void playUriWithId(Uri uri, boolean loop, int id,boolean downloadThenPlay, BooleanCallback cb) {
        // Alarm-stream counterpart of playUri: the same flow, plus optional looping, an id for
        // stopById, and the same IOException-only callback.
        requestAlarmFocus();
        try {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
            }
            mediaPlayer.reset();
            mediaPlayer.setOnCompletionListener(completionHandler);
            mediaPlayer.setDataSource(context, uri);
            if (loop) {
                mediaPlayer.setLooping(true);
            }
            mediaPlayer.prepare();
            playingId = id;
            mediaPlayer.start();
        } catch (IllegalArgumentException e) {
            LogUtils.log("IllegalArgumentException:" + e);
        } catch (IllegalStateException e) {
            LogUtils.log("IllegalStateException:" + e);
        } catch (IOException e) {
            LogUtils.log("IOException:" + e);
            if (cb != null) {
                cb.onResult(downloadThenPlay);
            }

        }
    }

    private void requestMusicFocus() {
        // The AudioManager is fetched lazily and kept in the field, so stop, release and
        // completion can later abandon focus using this same listener. AUDIOFOCUS_GAIN asks for
        // long-term focus, and changes are delivered to onAudioFocusChange.
        if (audioManager == null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
        audioManager.requestAudioFocus(this,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);

    }

    private void requestAlarmFocus() {
        if (audioManager == null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
        audioManager.requestAudioFocus(this,
                AudioManager.STREAM_ALARM,
                AudioManager.AUDIOFOCUS_GAIN);
    }

    /**
     * 从暂停或停止状态继续播放
     */
    public void resume() {
        // Only state 1 (stopped mid-track or paused) or state 2 leads to start. A released player,
        // or one still at position 0, is left alone.
        int status = getPlayState();//检查播放状态
        if (mediaPlayer != null) {
            if (status != 0) {
                mediaPlayer.start();
            }
        }
    }

    /**
     * 暂停播放
     */
    public void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    public void stop() {
        // Stops without releasing, so the player object stays for the next play, which resets it.
        // playingId is cleared only when a player exists.
        if (mediaPlayer != null) {
            playingId = -1;
            mediaPlayer.stop();
        }
        if (audioManager != null) {
            audioManager.abandonAudioFocus(this);
        }
    }

    public void stopById(int id) {
        // Example: while id 7 loops, stopById(3) does nothing and stopById(7) calls stop.
        if (playingId == id) {
            stop();
        }
    }

    /**
     * 释放资源
     */
    public void release() {
        // Stops and frees the player, abandons focus and drops the AudioManager reference, so the
        // next play creates both again.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (audioManager != null) {
            audioManager.abandonAudioFocus(this);
            audioManager = null;
        }
    }

    @Override
    public void onAudioFocusChange(int i) {
        // Every kind of loss, whether permanent, transient or "can duck", fully releases the
        // player instead of pausing or lowering the volume. Any other code, including a regained
        // focus, is only logged, so playback does not come back on its own.
        switch (i) {
            case android.media.AudioManager.AUDIOFOCUS_LOSS:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                release();
                break;
            default:
                LogUtils.log("Unknown audio focus change code");
        }
    }

    public static String getDefaultRingtoneString(Context context) {
        // Builds "/" + host + path from the system's default alarm sound Uri. For example, host
        // "media" and path "/x/5" give "/media/x/5". An empty host or path is skipped, and a
        // missing default gives "".
        Uri soundUri = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_ALARM);
        StringBuilder sb = new StringBuilder();
        if (soundUri == null) {
            return sb.toString();
        }
        String host = soundUri.getHost();
        if (!TextUtils.isEmpty(host)) {
            sb.append("/").append(host);
        }
        String path = soundUri.getPath();
        if (!TextUtils.isEmpty(path)) {
            sb.append(path);
        }
        return sb.toString();
    }


    public void setVolume(float v) {
        // MediaPlayer volume is a per-channel scale, from 0.0 to 1.0, applied on top of the stream
        // volume. If no player exists yet, one is created on the alarm stream so there is
        // something to set it on.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
        }
        mediaPlayer.setVolume(v, v);
    }

    /**
     * Holds the alarm stream index captured by setVolumeBoosted. It starts at 0, and restoreVolume
     * writes back whatever is held here.
     */
    private int savedVolume = 0;

    public void restoreVolume() {
        // Uses a local AudioManager rather than the field, so it still works after release has
        // cleared the field. Flag 0 changes the volume without showing any system volume UI.
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.setStreamVolume(AudioManager.STREAM_ALARM, savedVolume, 0);
        }
    }

    public void setVolumeBoosted(Context context, float v) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            // Example: with the alarm stream at index 3 of a maximum of 7, this saves 3, sets the
            // stream to 7 and scales the player by v. A later restoreVolume puts the stream back
            // to 3.
            savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_ALARM);
            audioManager.setStreamVolume(AudioManager.STREAM_ALARM, audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM), 0);
            setVolume(v);
        }
    }
}
