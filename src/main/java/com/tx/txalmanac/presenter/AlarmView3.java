/*
 * View callbacks for alarm sync: one reports a failed request with the data that was sent, the
 * other signals that the response was applied.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.mvp.MvpView;
import com.tx.txalmanac.bean.AlarmBean;

import java.util.List;

public interface AlarmView3 extends MvpView {

	void showAlarmResult(int code, String msg, List<AlarmBean> alarms, int mode);

	void onAlarmSaved();

}
