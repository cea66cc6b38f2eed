/*
 * Abstract receiver for download task events, each given the task's SQLDownLoadInfo; subclasses
 * must implement start, progress, stop, error and success, while onPause and onCancel default to
 * doing nothing.
 */
package com.tx.appversionmanagerlib.download;

/**
 * 下载任务的回调，在主线程调用
 */
public abstract class DownloadCallback {
    public abstract void onStart(SQLDownLoadInfo info);

    /**
     * @param isResumable 是否支持断点续传
     */
    public abstract void onProgress(SQLDownLoadInfo info, boolean isResumable);

    /**
     * 任务被停止（暂停）
     */
    public void onPause(SQLDownLoadInfo info, boolean isResumable) {
    }

    public abstract void onStop(SQLDownLoadInfo info, boolean isResumable);

    public void onCancel(SQLDownLoadInfo info, boolean isResumable) {
    }

    public abstract void onError(SQLDownLoadInfo info);

    public abstract void onSuccess(SQLDownLoadInfo info);
}
