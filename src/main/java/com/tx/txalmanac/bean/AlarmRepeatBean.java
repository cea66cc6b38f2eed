/*
 * Holds one repeat text with a selected flag; nothing links the two, so keeping a single choice
 * selected is up to whoever sets the flags.
 */
package com.tx.txalmanac.bean;

public class AlarmRepeatBean {
    private String repeat;
    private boolean selected;

    public String getRepeat() {
        return repeat;
    }

    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
