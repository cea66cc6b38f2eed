/*
 * Pairs one calendar date with a list of AlarmBean entries through plain setters and getters; both
 * stay null until set, and the list is stored as passed.
 */
package com.tx.txalmanac.model;

import com.haibin.calendarview.Calendar;
import com.tx.txalmanac.bean.AlarmBean;

import java.util.List;

public class DateAlarms {
    private Calendar date;
    private List<AlarmBean> alarms;

    public void setDate(Calendar date){
        this.date = date;
    }

    public Calendar getDate() {
        return date;
    }

    public void setAlarms(List<AlarmBean> alarms){
        this.alarms = alarms;
    }

    public List<AlarmBean> getAlarms(){
        return alarms;
    }
}
