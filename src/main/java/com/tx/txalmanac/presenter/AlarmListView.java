/*
 * View callbacks for the alarm list: errors, the empty state, a single alarm, delete errors, and
 * an update carrying five lists named all, current, delete, ignore and repeat.
 */
package com.tx.txalmanac.presenter;

import com.tx.txalmanac.bean.AlarmBean;

import java.util.List;

public interface AlarmListView extends AlarmView5 {
    void showError(int status, String msg);
    void showEmpty();
    void showAlarm(AlarmBean bean);
    void showDeleteError(int status, String msg);
    void showAlarmList(List<AlarmBean> allList,List<AlarmBean> currentList,List<AlarmBean> deleteList,List<AlarmBean> ignoreList,List<AlarmBean> repeatList);
}
