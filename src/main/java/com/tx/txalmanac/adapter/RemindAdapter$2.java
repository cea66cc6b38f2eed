package com.tx.txalmanac.adapter;

import com.tx.txalmanac.bean.AlarmBean;

import java.util.Comparator;

/**
 * Used by addAlarm to put a newly appended bean into remind-time order.
 */
class RemindAdapter$2 implements Comparator {
    final RemindAdapter adapter;

    RemindAdapter$2(RemindAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int compare(Object o1, Object o2) {
        AlarmBean bean1 = (AlarmBean)o1;
        AlarmBean bean2 = (AlarmBean)o2;
        return this.compareByRemindTime(bean1, bean2);
    }

    // 按提醒时间升序比较
    public int compareByRemindTime(AlarmBean bean1, AlarmBean bean2) {
        return bean1.getRemindTime() < bean2.getRemindTime() ? -1 : (bean1.getRemindTime() == bean2.getRemindTime() ? 0 : 1);
    }

}
