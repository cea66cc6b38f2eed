/*
 * Event object that carries one AlarmBean, set in the constructor and read back with getAlarmBean.
 */
package com.tx.txalmanac.bean;

public class RemindChangeBgEvent {
    private AlarmBean alarmBean;
    public RemindChangeBgEvent(AlarmBean alarmBean){
        this.alarmBean = alarmBean;
    }

    public AlarmBean getAlarmBean() {
        return alarmBean;
    }
}
