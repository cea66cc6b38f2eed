/*
 * Downloads one URL over HTTP into a temporary file and moves it to the record's target path when
 * complete. start queues a DownloadThread on the shared executor. The thread streams the response
 * into the temp file and, for resumable tasks, makes up to three attempts. It reports each state
 * change by posting a message code to a Handler, whose handleMessage calls every registered
 * callback and tells the TaskListener when the task pauses, fails or finishes. The worker thread
 * updates fileSize and downloadedSize, and getInfo and saveProgress copy the counter back into the
 * record.
 */
package com.tx.appversionmanagerlib.download;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.dh.commonutilslib.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.concurrent.ThreadPoolExecutor;

public class DownloadTask {
    /**
     * Message codes posted to handler; each selects one notify method.
     */
    int startMsg = 0, pauseMsg = 1, progressMsg = 2, errorMsg = 3, finishMsg = 4, stopMsg = 5;
    ThreadPoolExecutor executor;
    DownloadThread thread;
    SQLDownLoadInfo info;
    /**
     * Directory under the app dir where bytes are written before being moved to the record's file
     * path.
     */
    String tempDir = "";
    boolean resumable = false;
    long fileSize = 0, downloadedSize = 0;
    private HashMap<String, DownloadCallback> callbacks;
    private TaskListener listener;
    /**
     * The worker loop exits when retryCount reaches maxRetries, so success, cancel and final
     * failure all set it to maxRetries.
     */
    int retryCount = 0, maxRetries = 3;
    boolean running = false;

    public DownloadTask(Context context, SQLDownLoadInfo info, ThreadPoolExecutor executor,
                        boolean resumable, boolean saveInfo) {
        this.tempDir = FileUtils.getAppDir(context) + "/cache/TEMPDir";
        this.resumable = resumable;
        this.executor = executor;
        fileSize = info.getFileSize();
        downloadedSize = info.getDownloadSize();
        callbacks = new HashMap<String, DownloadCallback>();
        this.info = info;
        // 如果需要保存新的任务项，就保存
        if (saveInfo)
            saveProgress();
    }

    public String getTaskId() {
        return info.getTaskID();
    }

    public void start() {
        // Does nothing while a thread is assigned. The worker or stop clears thread, after which a
        // new start begins a fresh thread that resumes from the kept counters.
        if (thread == null) {
            retryCount = 0;
            running = true;
            handler.sendEmptyMessage(startMsg);
            thread = new DownloadThread(this);
            executor.execute(thread);
        }
    }

    public void stop() {
        // cancel stops the read loop and posts a pause. executor.remove only takes the thread out
        // of the queue if it has not started running.
        if (thread != null) {
            running = false;
            thread.cancel();
            executor.remove(thread);
            thread = null;
        }
    }

    /**
     * The no-argument Handler constructor binds to the looper of the thread that constructs the
     * task, so every notify method runs on that thread; constructing a task on a thread without a
     * looper throws.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (msg.what == startMsg) {
                notifyStart();
            } else if (msg.what == pauseMsg) {
                notifyPause();
            } else if (msg.what == progressMsg) {
                notifyProgress();
            } else if (msg.what == errorMsg) {
                notifyError();
            } else if (msg.what == finishMsg) {
                notifyFinish();
            } else if (msg.what == stopMsg) {
                notifyStop();
            }

        }

        ;
    };

    /**
     * A null callback removes that name's entry instead of storing null, so the notify loops never
     * meet a null callback.
     */
    public void putCallback(String name, DownloadCallback callback) {
        if (callback == null) {
            removeCallback(name);
            return;
        }
        callbacks.put(name, callback);
    }

    public void removeCallback(String name) {
        if (callbacks.containsKey(name))
            callbacks.remove(name);
    }

    public void setListener(TaskListener listener) {
        this.listener = listener;
    }

    /**
     * Copies the live counter into the record first, so callbacks see the current byte count
     * whether or not the task is resumable.
     */
    public SQLDownLoadInfo getInfo() {
        info.setDownloadSize(downloadedSize);
        return info;
    }

    public void setResumable(boolean resumable) {
        this.resumable = resumable;
    }

    /**
     * Worker that does the network and file I/O on an executor thread and clears ta.thread itself
     * when it ends. active is cleared by cancel to stop reading and to tell a cancel-induced
     * exception apart from a real failure.
     */
    class DownloadThread extends Thread {
        final DownloadTask ta;
        private HttpURLConnection connection;
        private RandomAccessFile outFile;
        private InputStream inputStream;
        private URL url;
        private int lastPercent = -1;
        private boolean active = true;

        DownloadThread(DownloadTask ta) {
            this.ta = ta;
        }

        @Override
        public void run() {

            // Each pass is one attempt. Every exit path either breaks or sets retryCount to
            // maxRetries, except a resumable failure, which leaves it lower so the attempt
            // repeats.
            while (ta.retryCount < ta.maxRetries) {
                try {
                    // 如果文件已经下载完成
                    if (ta.downloadedSize == ta.fileSize && ta.fileSize > 0) {
                        ta.running = false;
                        Message msg = new Message();
                        msg.what = ta.progressMsg;
                        msg.arg1 = 100;
                        ta.handler.sendMessage(msg);
                        ta.retryCount = ta.maxRetries;
                        ta.thread = null;
                        break;
                    }
                    // 根据下载路径创建输入流对象
                    url = new URL(ta.info.getUrl());
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(10000);
                    // Asking for an unencoded body keeps the byte count equal to the content
                    // length, which the progress and completeness checks rely on.
                    connection.setRequestProperty("Accept-Encoding", "identity");
                    // Three cases. An unknown size starts a new temp file. A known size with the
                    // temp file present resumes with a Range request. A known size with the temp
                    // file gone resets both counters and starts over.
                    if (ta.fileSize < 1) {
                        // 首先获取下载内容大小
                        prepareFile();
                    } // 如果目标文件存在，那么续传
                    else if (new File(ta.tempDir, ta.info.getFileName()).exists()) {
                        outFile = new RandomAccessFile(ta.tempDir + File.separator
                                + ta.info.getFileName(), "rwd");
                        // E.g. with 2,000,000 bytes already saved, writing continues at offset
                        // 2,000,000 and the request asks for bytes=2000000-.
                        outFile.seek(ta.downloadedSize);
                        // 加入下载位置属性
                        connection.setRequestProperty("Range", "bytes="
                                + ta.downloadedSize + "-");
                    } else {
                        // 文件不存在，将记录清零
                        ta.fileSize = 0;
                        ta.downloadedSize = 0;
                        ta.saveProgress();
                        prepareFile();
                    }

                    // 从服务器返回的输入流中读取数据
                    inputStream = connection.getInputStream();
                    int hasRead = 0;
                    byte[] b = new byte[4096];

                    // 把下载的文件从流里面写入文件流
                    while ((hasRead = inputStream.read(b)) != -1 && active) {
                        outFile.write(b, 0, hasRead);
                        ta.downloadedSize += hasRead;
                        // 没有内容长度时不报进度
                        int value = ta.fileSize > 0 ? (int) (ta.downloadedSize * 100 / ta.fileSize) : lastPercent;
                        // Posts only when the whole percentage rises, so at most once per point
                        // per thread. For 7,000,000 bytes this means the first 4,096-byte chunk
                        // posts 0, then again at every 70,000 bytes. With an unknown size, value
                        // stays at lastPercent and nothing is posted.
                        if (value > lastPercent) {
                            lastPercent = value;
                            ta.handler.sendEmptyMessage(ta.progressMsg);
                        }
                    }
                    // 没有内容长度时，读完即下载完成
                    if (ta.fileSize < 1 && active) {
                        // Without a content length, end of stream counts as completion and the
                        // byte count becomes the size, so the equality check below passes.
                        ta.fileSize = ta.downloadedSize;
                        ta.info.setFileSize(ta.fileSize);
                    }
                    // 退出后，进行收尾工作
                    if (ta.downloadedSize == ta.fileSize) {
                        // A failed move deletes the temp file and posts an error without retrying.
                        boolean isFinished = ta.moveTempToTarget();
                        if (isFinished)
                            ta.handler.sendEmptyMessage(ta.finishMsg);
                        else {
                            String tempPath = ta.tempDir + File.separator + ta.info.getFileName();
                            File file = new File(tempPath);
                            file.delete();
                            ta.handler.sendEmptyMessage(ta.errorMsg);
                        }

                        ta.thread = null;
                        ta.running = false;
                    } else if (active) {
                        // A short stream while still active becomes an exception so it goes
                        // through the retry handling; after a cancel the code simply falls through
                        // and the loop ends.
                        throw new IOException("Stream ended before content length was reached");
                    }
                    // 没有出现异常说明正常，直接推出循环
                    ta.retryCount = ta.maxRetries;
                } catch (Exception e) {

                    // 可能是网络错误,添加重试操作
                    if (active) {
                        // A resumable failure keeps downloadedSize, and the next pass resumes from
                        // it: the first and second failures retry, and the third saves the size,
                        // clears the task and posts an error. A non-resumable failure resets the
                        // counter and posts an error at once.
                        if (ta.resumable) {
                            ta.retryCount++;
                            if (ta.retryCount >= ta.maxRetries) {
                                // 连续重试三次无效，报错
                                if (ta.fileSize > 0)
                                    ta.saveProgress();
                                ta.executor.remove(ta.thread);
                                ta.thread = null;
                                ta.running = false;
                                ta.handler.sendEmptyMessage(ta.errorMsg);
                            }
                        } else {
                            ta.downloadedSize = 0;
                            ta.retryCount = ta.maxRetries;
                            ta.running = false;
                            ta.thread = null;
                            ta.handler.sendEmptyMessage(ta.errorMsg);
                        }

                    } else {// 如果是暂停之后的异常
                        // An exception after cancel is not reported, because cancel has already
                        // posted the pause.
                        ta.retryCount = ta.maxRetries;
                    }
                    e.printStackTrace();
                } finally {

                    // Each resource is closed in its own try, so one failing close does not skip
                    // the others.
                    try {
                        if (connection != null)
                            connection.disconnect();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if (inputStream != null)
                            inputStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if (outFile != null)
                            outFile.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        /**
         * Runs on the caller's thread. It ends the read loop and any further retries, saves
         * progress if the size is known, and posts a pause, whose handling removes the task from
         * the manager.
         */
        public void cancel() {
            active = false;
            ta.retryCount = ta.maxRetries;
            if (ta.fileSize > 0)
                ta.saveProgress();
            ta.handler.sendEmptyMessage(ta.pauseMsg);
        }

        private void prepareFile() throws IOException {
            // Creates the temp directory and opens the temp file. When the server reports a
            // length, the file is pre-sized to it and the size is stored in both the task and the
            // record; otherwise fileSize stays 0 and is set after reading.
            long contentLength = connection.getContentLength();
            ta.ensureTempDir();
            outFile = new RandomAccessFile(ta.tempDir + File.separator + ta.info.getFileName(),
                    "rwd");
            if (contentLength > 0) {
                // 设置下载文件大小
                outFile.setLength(contentLength);
                ta.info.setFileSize(contentLength);
                ta.fileSize = contentLength;
                if (active)
                    ta.saveProgress();
            }

        }

    }

    /**
     * Returns false only when the directory is missing and cannot be created, or an exception
     * occurs.
     */
    final boolean ensureTempDir() {
        boolean ret = true;
        try {
            File dir = new File(tempDir);
            if (!dir.exists()) {

                ret &= dir.mkdirs();
                if (ret == false) {
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ret = false;
        }
        return ret;
    }

    final void saveProgress() {
        // Only resumable tasks write the counter into the record here; otherwise the record
        // changes only when getInfo copies it.
        if (resumable)
            info.setDownloadSize(downloadedSize);
    }

    final void notifyStart() {
        if (!callbacks.isEmpty())
            for (DownloadCallback c : callbacks.values()) {
                c.onStart(getInfo());
            }
    }

    final void notifyProgress() {
        if (!callbacks.isEmpty())
            for (DownloadCallback c : callbacks.values()) {
                c.onProgress(getInfo(), resumable);
            }
    }

    final void notifyPause() {
        // A non-resumable task loses its progress on pause, so callbacks see 0 bytes. Pause, error
        // and finish notify the listener; stop does not.
        if (!resumable)
            downloadedSize = 0;
        if (!callbacks.isEmpty())
            for (DownloadCallback c : callbacks.values()) {
                c.onPause(getInfo(), resumable);
            }
        if (listener != null) {
            listener.onTaskFinished(info.getTaskID());
        }
    }

    final void notifyStop() {
        if (!resumable)
            downloadedSize = 0;
        if (!callbacks.isEmpty())
            for (DownloadCallback c : callbacks.values()) {
                c.onStop(getInfo(), resumable);
            }

    }

    final void notifyError() {
        if (!callbacks.isEmpty())
            for (DownloadCallback c : callbacks.values()) {
                c.onError(getInfo());
            }
        if (listener != null) {
            listener.onTaskFinished(info.getTaskID());
        }
    }

    final void notifyFinish() {
        if (!callbacks.isEmpty())
            for (DownloadCallback c : callbacks.values()) {
                c.onSuccess(getInfo());
            }
        if (listener != null) {
            listener.onTaskFinished(info.getTaskID());
        }
    }

    public boolean moveTempToTarget() {
        // Deletes any existing target, creates the parent directory from the text before the last
        // '/', and returns the result of File.renameTo, which can be false, e.g. when source and
        // target are on different file systems.
        File targFile = new File(info.getFilePath());
        if (targFile.exists()) {
            targFile.delete();
        }
        String tempPath = tempDir + File.separator + info.getFileName();
        File fromFile = new File(tempPath);
        String dstFilePath = info.getFilePath();
        int index = dstFilePath.lastIndexOf("/");
        String dstDir = dstFilePath.substring(0, index);

        File dstDirFIle = new File(dstDir);
        if (!dstDirFIle.exists())
            dstDirFIle.mkdirs();
        return fromFile.renameTo(targFile);
    }

    /**
     * Told the task id, on the handler's thread, when a task pauses, fails or finishes.
     */
    public interface TaskListener {
        void onTaskFinished(String taskId);
    }
}
