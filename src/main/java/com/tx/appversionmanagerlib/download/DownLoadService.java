/*
 * Keeps one shared DownLoadManager behind static, synchronized accessors, so tasks can be queued
 * through addTask whether or not the Android service has started. The manager is built lazily from
 * the application instance, with resumable downloads switched on. onCreate records the running
 * service as the instance, and onDestroy clears it and stops every task in the manager.
 */
package com.tx.appversionmanagerlib.download;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.dh.commonlibrary.BaseApplication;

/**
 * 下载服务：下载期间保持进程存活，停止服务时停止所有下载任务。
 * 任务队列在静态的DownLoadManager里，所以服务创建之前添加的任务也会执行。
 */
public class DownLoadService extends Service {
    private static DownLoadManager downLoadManager;
    private static DownLoadService instance;

    public static synchronized DownLoadManager getDownLoadManager() {
        if (downLoadManager == null) {
            downLoadManager = new DownLoadManager(BaseApplication.getInstance());
            // 断点续传：网络中断后从已下载的位置继续
            downLoadManager.setResumable(true);
        }
        return downLoadManager;
    }

    /**
     * 正在运行的服务；服务还没创建时返回一个未启动的实例，任务照样进入队列
     */
    public static synchronized DownLoadService getInstance() {
        if (instance == null) {
            instance = new DownLoadService();
        }
        return instance;
    }

    /**
     * 添加下载任务，返回值同DownLoadManager.enqueue：-1 文件已存在，0 任务已存在，1 添加成功
     */
    public int addTask(String taskId, String downloadUrl, String fileName, boolean overwrite, DownloadCallback cb) {
        // Goes through getDownLoadManager rather than any instance state, so an unstarted instance
        // from getInstance queues tasks exactly as the running service does.
        return getDownLoadManager().enqueue(taskId, downloadUrl, fileName, overwrite, cb);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        synchronized (DownLoadService.class) {
            instance = this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        synchronized (DownLoadService.class) {
            instance = null;
        }
        getDownLoadManager().stopAll();
    }
}
