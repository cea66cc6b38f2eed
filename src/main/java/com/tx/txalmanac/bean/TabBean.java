/*
 * A mutable holder of one title string, null until setTitle runs.
 */
package com.tx.txalmanac.bean;

public class TabBean {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
