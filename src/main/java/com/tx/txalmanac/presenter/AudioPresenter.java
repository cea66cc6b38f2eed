/*
 * Builds the list of ringtone choices in two ways, each on a ThreadUtils background task.
 * loadRingtones lists files from three system sound directories through scanDirectory, and
 * loadMediaRingtones reads audio rows from MediaStore. Both mark the entry whose path equals the
 * current sound and sort the entries by name. Both then insert a default-ringtone entry at index
 * 0, which is checked only when nothing else matched. Results go to the attached AudioView through
 * onRingtonesScanned or onMediaScanned. These tasks are not passed to addSubscription, so
 * detachView does not unsubscribe them.
 */
package com.tx.txalmanac.presenter;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.dh.commonutilslib.LogUtils;
import com.dh.commonutilslib.ThreadUtils;
import com.dh.commonutilslib.callback.AsyncCallback;
import com.tx.txalmanac.bean.AudioBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AudioPresenter extends BasePresenter<AudioView> implements CalendarPresenter {
    public void loadRingtones(final Context context, final String remindSound) {
        ThreadUtils.execute(new AsyncCallback<List<AudioBean>, Integer>() {
            @Override
            public List<AudioBean> doInBackground(Integer aVoid) {
                List<AudioBean> list = new ArrayList<>();
                //手机屏幕的闹铃
                boolean isCheck = false;
                File file1;
                File file2;
                File file3;
                // The three directories are handled the same way: a missing one is only logged,
                // and isCheck becomes true if any scan found the selected path.
                String alarmsPath = "/system/media/audio/alarms/";
                file1 = new File(alarmsPath);
                if (file1.exists()) {
                    boolean check1 = scanDirectory(list, file1, remindSound);//扫描文件夹
                    if (check1) {
                        isCheck = true;
                    }
                } else {
                    LogUtils.log("dh", "alarmsPath is not exist");
                }
                //手机屏幕振铃
                String ringtonePath = "/system/media/audio/ringtones/";
                file2 = new File(ringtonePath);
                if (file2.exists()) {
                    boolean check2 = scanDirectory(list, file2, remindSound);
                    if (check2) {
                        isCheck = true;
                    }
                } else {
                    LogUtils.log("dh", "ringtonepath is not exist");
                }
                //手机屏幕通知
                String notificationPath = "/system/media/audio/notifications/";
                file3 = new File(notificationPath);
                if (file3.exists()) {//文件包是否存在
                    boolean check3 = scanDirectory(list, file3, remindSound);
                    if (check3) {
                        isCheck = true;
                    }
                } else {
                    LogUtils.log("dh", "notificationPath is not exist");
                }
                // Sorting by name happens before the default entry is inserted, so that entry
                // stays first whatever its name.
                Collections.sort(list, new Comparator<AudioBean>() {
                    @Override
                    public int compare(AudioBean o1, AudioBean o2) {
                        return o1.getName().compareTo(o2.getName());
                    }
                });
                // Example: a remindSound equal to a scanned file's absolute path checks that file
                // and leaves the default unchecked. A null remindSound matches no path, so the
                // default entry is the checked one.
                AudioBean selectDefaultItem = new AudioBean();
                if (!isCheck) {
                    selectDefaultItem.setCheck(true);
                }
                selectDefaultItem.setName("使用默认铃声");
                list.add(0, selectDefaultItem);
                return list;
            }

            @Override
            public void onPostExecute(List<AudioBean> u) {
                onRingtonesLoaded(u);
            }

            public void onRingtonesLoaded(List<AudioBean> ringtones) {
                view.onRingtonesScanned(ringtones);
            }
        });
    }

    /**
     * Lists only the direct children of file, without recursion, and turns each child, directories
     * included, into one item. It returns true when any child's absolute path equals ringtone, and
     * the caller uses that to decide whether the default entry is checked.
     */
    final boolean scanDirectory(List<AudioBean> ringtoneList, File file, String ringtone) {
        File[] files = file.listFiles();
        boolean isCheck = false;
        for (File file4 : files) {
            AudioBean ringtoneItem = new AudioBean();
            // The display name is the text before the first dot, so "Alarm_Beep.ogg" gives
            // "Alarm_Beep" and "a.b.ogg" gives "a".
            ringtoneItem.setName(file4.getName().split("\\.")[0]);
            ringtoneItem.setPath(file4.getAbsolutePath());
            if (file4.getAbsolutePath().equals(ringtone)) {
                ringtoneItem.setCheck(true);
                isCheck = true;
            }
            // File.length gives the size in bytes.
            ringtoneItem.setSize(file4.length());
            ringtoneList.add(ringtoneItem);
        }
        return isCheck;
    }

    /**
     * Queries all columns of external audio with no filter and no sort order, so sorting happens
     * in memory afterwards. A null or empty cursor leaves only the default entry in the list.
     */
    public void loadMediaRingtones(final Context context, final String ringtone) {
        ThreadUtils.execute(new AsyncCallback<List<AudioBean>, Integer>() {
            @Override
            public List<AudioBean> doInBackground(Integer aVoid) {
                String title;
                long size;
                String path;
                long duration;
                String album;
                List<AudioBean> list = new ArrayList<>();
                Cursor c = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
                boolean isCheck = false;
                if (c != null && c.moveToFirst()) {
                    do {
                        AudioBean mediaItem = new AudioBean();
                        title = c.getString(c.getColumnIndex(MediaStore.Audio.Media.TITLE));
                        size = c.getLong(c.getColumnIndex(MediaStore.Audio.Media.SIZE));
                        path = c.getString(c.getColumnIndex(MediaStore.Audio.Media.DATA));
                        duration = c.getLong(c.getColumnIndex(MediaStore.Audio.Media.DURATION));
                        album = c.getString(c.getColumnIndex(MediaStore.Audio.Media.ALBUM));
                        // Clips shorter than 1000 ms are skipped: an 800 ms sound is dropped and a
                        // 1000 ms one is kept. Inside a do-while, continue jumps to
                        // c.moveToNext(), so the loop still advances.
                        if (duration < 1000) {
                            continue;
                        }
                        mediaItem.setName(title);
                        mediaItem.setSize(size);
                        // A matching path checks this item, and that later keeps the default entry
                        // unchecked.
                        if (path.equals(ringtone)) {
                            isCheck = true;
                            mediaItem.setCheck(true);
                        }
                        mediaItem.setPath(path);
                        list.add(mediaItem);
                    } while (c.moveToNext());
                    // The cursor is closed in both branches: after iterating, or when it has no
                    // rows.
                    c.close();
                } else if (c != null) {
                    c.close();
                }
                // Uses the same name sort and default-entry rule as loadRingtones.
                Collections.sort(list, new Comparator<AudioBean>() {
                    @Override
                    public int compare(AudioBean o1, AudioBean o2) {
                        return o1.getName().compareTo(o2.getName());
                    }
                });
                AudioBean selectDefaultItem = new AudioBean();
                if (!isCheck) {
                    selectDefaultItem.setCheck(true);
                }
                selectDefaultItem.setName("使用默认铃声");
                list.add(0, selectDefaultItem);
                return list;
            }

            @Override
            public void onPostExecute(List<AudioBean> u) {
                onMediaLoaded(u);
            }

            public void onMediaLoaded(List<AudioBean> medias) {
                view.onMediaScanned(medias);
            }
        });
    }

}
