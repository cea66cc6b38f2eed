/*
 * Callbacks through which a view learns the outcome of saving or updating an alarm and of loading
 * or saving the files attached to it.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.mvp.MvpView;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.bean.FileAddBean;

import java.util.List;

public interface AlarmSaveView extends MvpView
{
    void onFailure(int code, String msg);

    /**
     * Unlike onFailure, this error also carries the alarm being handled and a loading flag.
     */
    void onFailureWithAlarm(int errorCode, String errorMsg, boolean loading,
                            AlarmBean alarmBean);

    void onAlarmSaved(AlarmBean alarmBean, boolean voice);

    void onFilesLoaded(List<FileAddBean> fileAddBeen, AlarmBean alarmBean);

    void onFilesSaved(List<FileAddBean> fileAddBeen, AlarmBean alarmBean);

    void onAlarmUpdated();
}
