/*
 * Holds one block item's display texts, image and url, plus the server's show, pay and version
 * markers and a local selected flag.
 */
package com.tx.txalmanac.bean;

/**
 * An item of a CMS data block (v1/app.datablock/getlist.html), parsed with Gson.
 */
public class BaseCSItem {
    private String title;
    /**
     * Has a setter but no getter, so other classes can store a subtitle but cannot read it back.
     */
    private String subtitle;
    private String image;
    private String url;
    /**
     * isshow, paytype and versioncode are kept as the server's text; using them as numbers needs
     * parsing, which fails on null or non-digit text.
     */
    private String isshow;
    private String paytype;
    private String versioncode;
    /**
     * Stays false after parsing unless the JSON carries a selected key; otherwise only setSelected
     * changes it.
     */
    private boolean selected;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIsshow() {
        return isshow;
    }

    public String getPaytype() {
        return paytype;
    }

    public String getVersioncode() {
        return versioncode;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
