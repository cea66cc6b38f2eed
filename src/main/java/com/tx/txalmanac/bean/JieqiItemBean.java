/*
 * A mutable entry holding a title, a time text and a next flag. The flag is a plain boolean, so it
 * reads false until setNext(true) is called.
 */
package com.tx.txalmanac.bean;

public class JieqiItemBean {
    private String title;
    private String time;
    private boolean next;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isNext() {
        return next;
    }

    public void setNext(boolean next) {
        this.next = next;
    }
}
