/*
 * Pairs a time label with the AlarmBean list under it; setList keeps the caller's list object
 * itself, so later edits to that list show through getList.
 */
package com.tx.txalmanac.bean;

import java.util.List;

/**
 * One month group of the reminder list.
 */
public class AlarmSectionData {
    private String time;
    private List<AlarmBean> list;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<AlarmBean> getList() {
        return list;
    }

    public void setList(List<AlarmBean> list) {
        this.list = list;
    }
}
