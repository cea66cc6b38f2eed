/*
 * Downloads audio attachments one at a time into a folder on external storage and records each
 * saved path. downloadAudioFiles copies the AUDIO-type items into a new queue. downloadNextAudio
 * takes one item per call and either skips it, reuses an existing file, or starts an asynchronous
 * OkHttp request. Every outcome, including failure, calls downloadNextAudio again, so the queue
 * drains in order with at most one request in flight per queue. Each call to downloadAudioFiles
 * starts its own independent chain.
 */
package com.tx.txalmanac.utils;

import android.os.Environment;
import android.text.TextUtils;

import com.dh.commonutilslib.LogUtils;
import com.dh.commonutilslib.Md5Utils;
import com.tx.txalmanac.bean.FileAddBean;
import com.tx.txalmanac.enums.FileType;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

public class AudioCache {

    /**
     * Created lazily by getInstance with a check inside a lock on the class; the singleton holds
     * no state, and the queues live in the callback chain.
     */
    private static AudioCache instance = null;

    private AudioCache() {

    }

    public static AudioCache getInstance() {
        if (instance == null) {
            synchronized (AudioCache.class) {
                if (instance == null) {
                    instance = new AudioCache();
                }
            }
        }
        return instance;
    }

    public void downloadAudioFiles(List<FileAddBean> fileAddBeans) {
        LinkedList<FileAddBean> list = new LinkedList<>();
        for (FileAddBean bean : fileAddBeans) {
            if (bean.getType() == FileType.AUDIO.getType()) {
                list.add(bean);
            }
        }
        if (list.size() > 0) {
            downloadNextAudio(list);
        }

    }

    private void downloadNextAudio(final LinkedList<FileAddBean> list) {
        final FileAddBean bean = list.poll();
        // A null poll means the queue is empty, which ends the chain.
        if (bean != null) {
            final String url = bean.getPath();
            // Items that already have a local path, or whose path is not a web URL, are skipped;
            // the "http" prefix also matches https.
            if (!TextUtils.isEmpty(bean.getLocalPath()) || !url.startsWith("http")) {
                downloadNextAudio(list);
                return;
            }
            String saveDir = Environment.getExternalStorageDirectory().getAbsolutePath() + AudioPathUtil.AAC_PATH;
            String fileName = Md5Utils.md5(url);
            if(TextUtils.isEmpty(fileName)) {
                fileName = url.substring(url.lastIndexOf("/") + 1);
            }
            LogUtils.debug("dh1", "download fileName:" + fileName);

            final File file = new File(saveDir, fileName);
            // A file already on disk is only set on the bean; the database is not updated in this
            // branch.
            if (file.exists()) {
                bean.setLocalPath(file.getAbsolutePath());
                LogUtils.debug("dh1", "download file exist");
                downloadNextAudio(list);
            } else {
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder().url(url).build();
                Call call = client.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        e.printStackTrace();
                        LogUtils.info("dh1", "download failed");
                        // A failed request is not retried; the chain simply moves to the next
                        // item.
                        downloadNextAudio(list);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        BufferedSink sink = null;
                        try {
                            // Returning here still runs the finally block, so a non-2xx response
                            // closes the response and continues the chain.
                            if (!response.isSuccessful()) {
                                LogUtils.info("dh1", "download failed");
                                return;
                            }
                            // Creates the audio folder on first use.
                            file.getParentFile().mkdirs();
                            sink = Okio.buffer(Okio.sink(file));
                            sink.writeAll(response.body().source());
                            sink.close();

                            LogUtils.info("dh1", "download success");
                            // The database and the in-memory bean both get the path, so later
                            // callers see it either way.
                            AlmanacDbHelper.updateFileLocalPath(bean.getId(), file.getAbsolutePath());
                            bean.setLocalPath(file.getAbsolutePath());

                            LogUtils.debug("dh1", "threadName：" + Thread.currentThread().getName());
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.info("dh1", "download failed");
                        } finally {
                            // The finally block keeps the chain going for every outcome. The next
                            // request is therefore started from OkHttp's callback thread.
                            response.close();
                            downloadNextAudio(list);
                            if (sink != null)
                                sink.close();
                        }
                    }
                });
            }
        }

    }
}
