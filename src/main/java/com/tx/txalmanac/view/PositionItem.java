/*
 * Holds one position cell's title, int position, festival, selected flag and Path. Only the
 * selected flag has a setter, and the flag is package-private, so same-package code can also read
 * it directly.
 */
package com.tx.txalmanac.view;

import android.graphics.Path;

public class PositionItem {

    private String title;
    private int position;
    private String festival;
    boolean selected;
    private Path path;

    public PositionItem() {
    }

    public Path getPath() {
        return path;
    }

    @Override
    public String toString() {
        // Uses the same format as DayInfo, with festival printed under the key jx.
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

    public String getFestival() {
        return festival;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
