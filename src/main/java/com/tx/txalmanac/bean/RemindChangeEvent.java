/*
 * Event describing a change to a reminder: the AlarmBean involved, what kind of change it was, and
 * which screens should refresh. Each refresh flag starts true, so a sender turns off only the
 * screens that do not need to reload.
 */
package com.tx.txalmanac.bean;

public class RemindChangeEvent {
    private AlarmBean alarmBean;
    /**
     * All three flags start true, so a receiver refreshes every screen unless the sender clears a
     * flag.
     */
    private boolean isNeedChangeHome = true;//是否需要更新主页数据
    private boolean isNeedChangeCalendar = true;//是否需要更新日历界面
    private boolean isNeedChangeRemindActivity = true;//是否需要更新提醒列表界面

    /**
     * An int code set through setHandleType; it is 0 until a caller sets it.
     */
    private int handleType;//处理类型 （添加、修改、删除）

    /**
     * Leaves alarmBean null, so receivers of an event built this way get null from getAlarmBean.
     */
    public RemindChangeEvent(){}

    public RemindChangeEvent(AlarmBean alarmBean){
        this.alarmBean = alarmBean;
    }

    public void setHandleType(int handleType) {
        this.handleType = handleType;
    }

    public int getHandleType() {
        return handleType;
    }

    public boolean isNeedChangeHome() {
        return isNeedChangeHome;
    }

    public void setNeedChangeHome(boolean needChangeHome) {
        isNeedChangeHome = needChangeHome;
    }

    public boolean isNeedChangeCalendar() {
        return isNeedChangeCalendar;
    }

    public void setNeedChangeCalendar(boolean needChangeCalendar) {
        isNeedChangeCalendar = needChangeCalendar;
    }

    public boolean isNeedChangeRemindActivity() {
        return isNeedChangeRemindActivity;
    }

    public void setNeedChangeRemindActivity(boolean needChangeRemindActivity) {
        isNeedChangeRemindActivity = needChangeRemindActivity;
    }

    public void setAlarmBean(AlarmBean alarmBean) {
        this.alarmBean = alarmBean;
    }

    public AlarmBean getAlarmBean() {
        return alarmBean;
    }
}
