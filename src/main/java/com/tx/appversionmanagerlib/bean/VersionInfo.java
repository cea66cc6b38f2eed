/*
 * Holds one new-version record from the update check: version code and name, release notes,
 * download URL, MD5, package size and a force flag. Only fileProvider has a setter, so the other
 * fields are filled by whatever deserializes the response. Serializable lets the object be passed
 * in an Intent or Bundle.
 */
package com.tx.appversionmanagerlib.bean;

import java.io.Serializable;

/**
 * 新版本信息：检查更新接口的data（字段名即json的键），fileProvider由调用方填入
 */
public class VersionInfo implements Serializable {
    private int versionCode;
    private String versionName;
    private String content;
    private String downloadUrl;
    private String md5;
    /**
     * 安装包大小，单位M
     */
    private String apkSize;
    /**
     * 是否强制更新
     */
    private boolean force;
    private String fileProvider;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getContent() {
        return content;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getMd5() {
        return md5;
    }

    public String getApkSize() {
        return apkSize;
    }

    public boolean isForce() {
        return force;
    }

    public String getFileProvider() {
        return fileProvider;
    }

    public void setFileProvider(String fileProvider) {
        this.fileProvider = fileProvider;
    }
}
