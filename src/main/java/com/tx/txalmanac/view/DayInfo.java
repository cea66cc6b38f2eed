/*
 * Holds the display data for one day cell: title, int position, festival, subtitle, lunar and
 * solar date strings, a selected flag and a graphics Path. The empty constructor leaves every
 * field null, zero or false, and setters fill them one by one with no checks or links between
 * them.
 */
package com.tx.txalmanac.view;

import android.graphics.Path;

public class DayInfo {
    private String title;
    private int position;
    private String festival;
    private String subtitle;
    private String lunarDate;
    private String solarDate;
    /**
     * Package-private with a setter but no getter, so only code in this package reads the flag
     * directly.
     */
    boolean selected;
    private Path path;

    public void setSolarDate(String solarDate) {
        this.solarDate = solarDate;
    }

    public String getSolarDate() {
        return solarDate;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setLunarDate(String lunarDate) {
        this.lunarDate = lunarDate;
    }

    public String getLunarDate() {
        return lunarDate;
    }

    public DayInfo() {
    }

    public void setPath(Path path) {
        this.path = path;
    }

    public Path getPath() {
        return path;
    }

    @Override
    public String toString() {
        // Prints only title, position, festival (under the key jx) and selected; subtitle, both
        // dates and path are left out.
        return "Position{" +
                "title='" + title + '\'' +
                ", position=" + position +
                ", jx='" + festival + '\'' +
                ", isSelected=" + selected +
                '}';
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getFestival() {
        return festival;
    }

    public void setFestival(String festival) {
        this.festival = festival;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
