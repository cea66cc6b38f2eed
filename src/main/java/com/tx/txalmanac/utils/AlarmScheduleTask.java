/*
 * Runnable that parse posts to a handler. When it runs, it schedules an open alarm through
 * AlarmHelper with an action string chosen by its type. Closed alarms, and types other than 1, 2,
 * 4 and 5, are not scheduled.
 */
package com.tx.txalmanac.utils;

import com.tx.txalmanac.MyApplication;
import com.tx.txalmanac.bean.AlarmBean;

final class AlarmScheduleTask implements Runnable {
     final AlarmBean alarm;

     AlarmScheduleTask(AlarmBean bean){
        alarm=bean;
    }

    @Override
    public void run() {
        // Checked when the task runs, not when it is posted.
        if (alarm.getIsOpen() == 1) {
            if (alarm.getType() == 1) {
                AlarmHelper.scheduleWithAction(MyApplication.getInstance(), alarm, "com.tx.txalmanac.richeng");
            } else if (alarm.getType() == 2) {
                AlarmHelper.scheduleWithAction(MyApplication.getInstance(), alarm, "com.tx.txalmanac.jinianri");
            } else if (alarm.getType() == 5) {
                AlarmHelper.scheduleWithAction(MyApplication.getInstance(), alarm, "com.tx.txalmanac.birthday");
            } else if (alarm.getType() == 4) {
                AlarmHelper.scheduleWithAction(MyApplication.getInstance(), alarm, "com.tx.txalmanac_alarmclock");
            }
        }
    }
}
