/*
 * A plain mutable holder with no logic: each of its ten fields has one getter and one setter that
 * store and return the value as given, with no checks and no copying. A field that was never set
 * reads as null. Because nothing is copied, the Bitmap and the callback are the same objects that
 * the setter received, so any config copied from this one shares them.
 */
package com.dh.mysharelib.config;

import android.graphics.Bitmap;

import com.dh.mysharelib.b.ShareMediaCallback;
import com.dh.mysharelib.share.SHARE_MEDIA;
import com.dh.mysharelib.share.SHARE_TYPE;

/**
 * What a screen wants to share. ShareController copies it into the config of the platform the
 * user picks, which then also carries that platform's media and app id.
 */
public class BaseShareConfig {
    private String appId;
    private String appName;
    private String shareTitle;
    private String shareSubtitle;
    private String shareUrl;
    /**
     * A web address for links; for image shares the path of a local file.
     */
    private String shareImageUrl;
    /**
     * Stored by reference; the setter neither copies nor recycles it.
     */
    private Bitmap bitmap;
    /**
     * Null until set, like the enum field below, so code reading it must handle an unset type.
     */
    private SHARE_TYPE share_type;
    private SHARE_MEDIA share_media;
    /**
     * Null until a caller sets it; the getter hands back the same instance that was stored.
     */
    private ShareMediaCallback callback;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareSubtitle() {
        return shareSubtitle;
    }

    public void setShareSubtitle(String shareSubtitle) {
        this.shareSubtitle = shareSubtitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareImageUrl() {
        return shareImageUrl;
    }

    public void setShareImageUrl(String shareImageUrl) {
        this.shareImageUrl = shareImageUrl;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public SHARE_TYPE getShare_type() {
        return share_type;
    }

    public void setShare_type(SHARE_TYPE share_type) {
        this.share_type = share_type;
    }

    public SHARE_MEDIA getShare_media() {
        return share_media;
    }

    public void setShare_media(SHARE_MEDIA share_media) {
        this.share_media = share_media;
    }

    public ShareMediaCallback getCallback() {
        return callback;
    }

    public void setCallback(ShareMediaCallback callback) {
        this.callback = callback;
    }
}
