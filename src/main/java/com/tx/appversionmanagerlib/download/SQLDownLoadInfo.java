/*
 * Mutable record of one download task: its ID, source URL, file name and path, total size and the
 * amount downloaded so far. Every field has a plain getter and setter with no checks. It is the
 * object passed to every DownloadCallback method.
 */
package com.tx.appversionmanagerlib.download;

/**
 * 下载任务的信息
 */
public class SQLDownLoadInfo {
    private String taskID;
    private String url;
    private String fileName;
    private String filePath;
    private long fileSize;
    /**
     * Starts at 0 until set; no setter here keeps it at or below fileSize, and none keeps it from
     * going negative.
     */
    private long downloadSize;

    public String getTaskID() {
        return taskID;
    }

    public void setTaskID(String taskID) {
        this.taskID = taskID;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    public void setDownloadSize(long downloadSize) {
        this.downloadSize = downloadSize;
    }
}
