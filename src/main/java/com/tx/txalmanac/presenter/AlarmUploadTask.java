/*
 * Gathers the alarms to merge with the server and starts the merge request.
 * LoginPresenter.syncAlarms runs it through ThreadUtils.execute. doInBackground reads the current
 * user's alarms plus those stored under uid 0 and passes the list to
 * AlarmHelper.cleanInvalidFiles. onPostExecute then sends the list with an AlarmUploadCallback and
 * keeps the subscription on the LoginPresenter.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonutilslib.callback.AsyncCallback;
import com.tx.loginmodule.session.UserSession;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.net.AlmanacApi;
import com.tx.txalmanac.utils.AlarmHelper;
import com.tx.txalmanac.utils.AlmanacDbHelper;

import java.util.List;

import rx.Subscription;

class AlarmUploadTask implements AsyncCallback<List<AlarmBean>, Integer>{


    final LoginPresenter owner;

    AlarmUploadTask(LoginPresenter loginPresenter)
    {
        owner = loginPresenter;
    }

    @Override
    public List<AlarmBean> doInBackground(Integer unused) {
        List<AlarmBean> list = null;
        try
        {
            list = AlmanacDbHelper.getAlarmsByUid(UserSession.getInstance().getCurrentUser().getUid());
            // Alarms stored under uid 0 are appended to the user's own alarms, so a single request
            // covers both sets.
            list.addAll(AlmanacDbHelper.getAlarmsByUid(0));
            AlarmHelper.cleanInvalidFiles(list);
        }
        catch(Exception exception)
        {
            // Any failure while reading or cleaning replaces the partly built list with null, so
            // no partial list is returned.
            list = null;
        }
        return list;
    }

    @Override
    public void onPostExecute(List<AlarmBean> alarms) {
        Subscription subscription = AlmanacApi.mergeAlarms(alarms, new AlarmUploadCallback(this,alarms));
        owner.addSubscription(subscription);
    }
}
