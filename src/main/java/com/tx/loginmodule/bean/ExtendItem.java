package com.tx.loginmodule.bean;

/**
 * One extra profile entry (title, key, value) that LoginApi.saveExtendItems sends and signs.
 */
public class ExtendItem {
    private String title;
    private String key;
    private String value;

    public String getTitle() {
        return title;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
