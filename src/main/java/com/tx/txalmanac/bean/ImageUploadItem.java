package com.tx.txalmanac.bean;

/**
 * One uploaded file in the answer of v1/app.txhl.upload.file/upload.html.
 */
public class ImageUploadItem {
    private String url;

    public String getUrl() {
        return url;
    }
}
