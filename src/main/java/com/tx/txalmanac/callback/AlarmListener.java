package com.tx.txalmanac.callback;

import com.tx.txalmanac.bean.AlarmBean;

/**
 * Told when an alarm was changed in a list; type says how (a RemindHandleType, or 1/0 for a
 * switch turned on/off).
 */
public interface AlarmListener {
    void onAlarmChanged(AlarmBean alarm, int type);
}
