/*
 * Three flags for a time picker: whether hours are needed, whether minutes are needed, and whether
 * today is shown. Each defaults to false, so a caller must turn on every option it wants.
 */
package com.tx.txalmanac.bean;

public class TimePickerConfig {
    private boolean isNeedHour;
    private boolean isNeedMinute;
    private boolean isShowToday;

    public boolean isNeedHour() {
        return isNeedHour;
    }

    public void setNeedHour(boolean needHour) {
        isNeedHour = needHour;
    }

    public boolean isNeedMinute() {
        return isNeedMinute;
    }

    public void setNeedMinute(boolean needMinute) {
        isNeedMinute = needMinute;
    }

    public boolean isShowToday() {
        return isShowToday;
    }

    public void setShowToday(boolean showToday) {
        isShowToday = showToday;
    }

}
