/*
 * Tracks active download tasks and runs them on a shared pool of five threads. enqueue resolves a
 * task id and target path and asks canDownload whether the id or the target file is already
 * present. If neither is, it builds the download record, starts a DownloadTask and adds it to the
 * list. Each task reports back through one shared TaskListener, which drops the task from the list
 * when it pauses, fails or finishes. The resumable flag is copied into every new task and can be
 * pushed into existing ones.
 */
package com.tx.appversionmanagerlib.download;

import android.content.Context;

import com.dh.commonutilslib.FileUtils;
import com.dh.commonutilslib.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DownLoadManager {
    // 文件下载目录
    private String downloadDir;
    // 程序上下文
    private Context appContext;
    private final int maxThreads = 5;
    private ThreadPoolExecutor executor;
    // 下载任务的列表 和相应的监听
    ArrayList<DownloadTask> tasks = new ArrayList<DownloadTask>();
    /**
     * Registered under "public" when enqueue gets no callback; if it is null, putCallback
     * registers nothing for that task.
     */
    private DownloadCallback defaultCallback;
    private DownloadTask.TaskListener taskListener = null;
    // 是否支持断点续传
    private boolean resumable = false;
    // 没有执行的任务
    private List<String> pendingIds = new ArrayList<String>();

    public DownLoadManager(Context context) {
        appContext = context;
        init(context);
    }

    private void init(Context context) {
        //设置文件存储目录
        downloadDir = FileUtils.getDownloadDir(context);

        // 创建线程池
        executor = new ThreadPoolExecutor(maxThreads, maxThreads, 30, TimeUnit.SECONDS,
                new ArrayBlockingQueue<Runnable>(2000));
        // Removes the first task with a matching id. The loop breaks right after removal, so the
        // shifted indices are never read.
        taskListener = new DownloadTask.TaskListener() {
            @Override
            public void onTaskFinished(String taskId) {
                int num = tasks.size();
                for (int i = 0; i < num; i++) {
                    final DownloadTask ts = tasks.get(i);
                    if (ts.getTaskId().equals(taskId)) {
                        tasks.remove(ts);
                        break;
                    }
                }

            }
        };
    }

    //设置是否开启批量断点续传
    public void setResumable(boolean b) {
        // Only a switch from false to true touches existing tasks; switching to false leaves them
        // as they are and affects only tasks enqueued later.
        if (resumable == false && b == true) {
            int len = tasks.size();
            for (int i = 0; i < len; i++) {
                tasks.get(i).setResumable(true);
            }
        }
        resumable = b;
    }

    /**
     * 添加下载任务
     *
     * @param taskId      标识符
     * @param downloadUrl 下载路径
     * @param fileName    下载文件的文件名
     * @param overwrite   是否覆盖
     * @param cb          下载回调
     * @return 添加是否成功
     * -1 添加失败, 该文件已存在
     * 0 添加失败, 该任务已存在
     * 1 添加成功
     */
    public int enqueue(String taskId, String downloadUrl,
                       String fileName, boolean overwrite, DownloadCallback cb) {
        // A null path makes the target downloadDir/fileName.
        return enqueue(taskId, downloadUrl, fileName, null, overwrite, cb);
    }

    /**
     * 添加下载任务
     *
     * @param taskId      标识符
     * @param downloadUrl 下载路径
     * @param fileName    下载文件的文件名
     * @param filePath    下载文件路径
     * @param overwrite   是否覆盖
     * @param cb          下载回调
     * @return 添加是否成功 -1 添加失败, 该文件已存在 0 添加失败, 该任务已存在 1 添加成功
     */
    public int enqueue(String taskId, String downloadUrl,
                       String fileName, String filePath,
                       boolean overwrite, DownloadCallback cb) {
        int result = 1;
        // ID可以为下载文件名，也可以由开发者决定
        String retId = taskId;
        // Only null falls back to the file name; an empty string is kept as the id.
        if (taskId == null)
            retId = fileName;

        //判断是否可以添加下载任务
        final int code = canDownload(retId, fileName, filePath, overwrite);
        if (code == 1) {
            // 创建下载对象
            SQLDownLoadInfo ti = new SQLDownLoadInfo();
            ti.setDownloadSize(0);
            ti.setFileSize(0);
            ti.setTaskID(retId);
            ti.setFileName(fileName);
            ti.setUrl(downloadUrl);
            if (filePath == null)
                ti.setFilePath(downloadDir + File.separator + fileName);
            else
                ti.setFilePath(filePath);

            DownloadTask ta = new DownloadTask(appContext, ti, executor, resumable, true);
            ta.setListener(taskListener);
            if (resumable) {
                ta.setResumable(true);
            } else {
                ta.setResumable(false);
            }
            // start() only posts its start message. So when enqueue runs on the task handler's own
            // thread, the callback registered just below still receives onStart.
            ta.start();
            if (cb != null) {
                ta.putCallback("private", cb);
            } else {
                ta.putCallback("public", defaultCallback);
            }
            tasks.add(ta);
        } else {
            return code;
        }

        return result;
    }

    /**
     * 判断是否可以添加下载任务
     *
     * @return -1 添加失败, 该文件已存在 0 添加失败, 该任务已存在 1 添加成功
     */
    private int canDownload(String taskId, String fileName, String filePath, boolean overwrite) {
        // 判断任务ID是否已存在
        int len = tasks.size();
        // Duplicate ids are checked first: a matching id returns 0 even when the target file also
        // exists.
        for (int i = 0; i < len; i++) {
            if (tasks.get(i).getTaskId().equals(taskId)) {
                return 0;
            }
        }

        // 判断文件是否已经存在
        if (filePath == null) {
            File targFile = new File(downloadDir + File.separator + fileName);
            if (targFile.exists()) {
                // With overwrite on, an existing file is deleted and the download proceeds; with
                // it off, e.g. a second enqueue for an APK already on disk returns -1 and creates
                // no task.
                if (overwrite) {
                    targFile.delete();
                    return 1;
                } else {
                    return -1;
                }
            }
        } else {

            File targFile = new File(filePath);
            if (targFile.exists()) {
                if (overwrite) {
                    targFile.delete();
                    return 1;
                } else {
                    return -1;
                }
            }
        }
        return 1;
    }

    // 停止所有的任务
    public void stopAll() {
        // stop() only posts a pause, and the task leaves the list when that message is handled.
        // When stopAll runs on the handler's thread, the list therefore does not shrink during
        // this loop.
        int len = tasks.size();
        for (int i = 0; i < len; i++) {
            DownloadTask ts = tasks.get(i);
            LogUtils.log("tag", "stopAllTask:" + ts.getTaskId());
            ts.stop();
        }

    }
}
