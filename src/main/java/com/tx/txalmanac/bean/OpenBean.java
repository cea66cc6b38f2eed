/*
 * Describes one update for an alarm entry: which alarm, its on/off state, and which kind of update
 * is meant. updateType is expected to hold one of the two constants declared here.
 */
package com.tx.txalmanac.bean;

public class OpenBean {
    /**
     * Type 1 carries only an open/closed change for the alarm in alarmId.
     */
    public static final int UPDATE_TYPE_OPEN_STATUS = 1;//更新开关状态的类型
    /**
     * Type 2 carries no single-alarm change; the whole list is to be refreshed.
     */
    public static final int UPDATE_TYPE_REFRESH_LIST = 2;//更新整个list的类型

    private int alarmId;
    private int isOpen;//1：打开，0:关闭
    /**
     * Defaults to 0, which matches neither constant, and the setter accepts any int without
     * checking.
     */
    private int updateType;

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    public int getUpdateType() {
        return updateType;
    }

    public void setAlarmId(int alarmId) {
        this.alarmId = alarmId;
    }

    public int getAlarmId() {
        return alarmId;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public int getIsOpen() {
        return isOpen;
    }
}
