package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.mvp.MvpView;
import com.tx.txalmanac.bean.AlarmSectionData;

import java.util.List;

/**
 * Holds the view of the alarm section list.
 */
public interface AlarmContract {

    /**
     * Receives either the loaded alarm sections or an error code and message.
     */
    interface AlarmView extends MvpView {
        void onAlarmsLoaded(List<AlarmSectionData> datas);

        void onAlarmFailed(int code, String message);
    }
}
