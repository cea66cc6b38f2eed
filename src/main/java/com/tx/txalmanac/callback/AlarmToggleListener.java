package com.tx.txalmanac.callback;

import com.tx.txalmanac.bean.AlarmBean;

/**
 * The host of the reminder editors: switches the reminder kind shown and takes a saved reminder.
 */
public interface AlarmToggleListener {
    void onAlarmIndexChanged(int index);

    /**
     * updated is true for an edited reminder, false for a new one.
     */
    void onAlarmToggled(AlarmBean alarmBean, boolean updated);
}
