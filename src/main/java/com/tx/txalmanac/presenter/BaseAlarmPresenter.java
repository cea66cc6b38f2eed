/*
 * Base presenter for alarm views whose view type is bounded by AlarmView5. updateRemindStatus
 * sends a reminder's server id and a new status to the server; all three callbacks are empty, so
 * the response and any error are ignored.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.net.ApiCallback;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.net.AlmanacApi;

public class BaseAlarmPresenter<T extends AlarmView5> extends AppBasePresenter<T> implements AlarmPresenterContract4 {


    public void updateRemindStatus(AlarmBean bean, int status) {

        addSubscription(AlmanacApi.updateAlarmStatus(bean.getServerAlarmId(), status, new ApiCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onSuccess(String response) {

            }
        }));
    }

}
