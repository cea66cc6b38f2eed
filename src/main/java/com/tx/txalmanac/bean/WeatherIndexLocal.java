/*
 * One grid cell filled through setters after construction. iconResId is an int, the type Android
 * uses for resource ids, and title and subTitle are the texts shown in the cell.
 */
package com.tx.txalmanac.bean;

/**
 * One cell of the weather index grid.
 */
public class WeatherIndexLocal {
    private int iconResId;
    private String title;
    private String subTitle;

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }
}
