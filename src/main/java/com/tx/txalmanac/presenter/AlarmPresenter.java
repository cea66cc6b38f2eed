/*
 * Starts an alarm sync request and registers it through addSubscription. AlarmSyncCallback
 * receives the network result and reaches back through this presenter for its view and handler.
 */
package com.tx.txalmanac.presenter;

import android.os.Handler;

import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.net.AlmanacApi;

import java.util.List;

public class AlarmPresenter extends BasePresenter<AlarmView3> implements AlarmPresenterContract2 {
	/**
	 * Handler bound to the looper of the thread that builds the presenter; AlarmSyncTask passes it
	 * on to AlarmJsonParser.parseAll.
	 */
	Handler handler = new Handler();

	public void syncAlarms(final List<AlarmBean> alarms, final int mode) {
		this.addSubscription(AlmanacApi.syncAlarms(alarms, new AlarmSyncCallback(this, alarms, mode)));
	}
}
