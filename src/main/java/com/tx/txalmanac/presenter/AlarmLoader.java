/*
 * Gathers the alarms stored for the current user together with those stored under uid 0. When
 * there are any, it sends them to AlmanacApi.mergeAlarms with an AlarmUploadCallback3 and keeps
 * the subscription on the presenter; with none it reports onAlarmSuccess straight away.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonutilslib.callback.AsyncCallback;
import com.tx.loginmodule.session.UserSession;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.net.AlmanacApi;
import com.tx.txalmanac.utils.AlmanacDbHelper;

import java.util.List;

import rx.Subscription;

class AlarmLoader implements AsyncCallback {
    final LoginPresenter3 presenter;

    AlarmLoader(LoginPresenter3 presenter) {
        this.presenter = presenter;
    }

    @Override
    public Object doInBackground(Object data) {
        return loadLocalAlarms((Integer) data);
    }

    @Override
    public void onPostExecute(Object data) {
        startUpload((List<AlarmBean>)data);
    }

    public List<AlarmBean> loadLocalAlarms(Integer data) {
        List<AlarmBean> list;
        try {
            int uid = UserSession.getInstance().getCurrentUser().getUid();
            list = AlmanacDbHelper.getAlarmsByUid(uid);
            // Uid 0 rows are appended after the user's own, so both sets go up in one merge
            // request.
            List<AlarmBean> offlineList = AlmanacDbHelper.getAlarmsByUid(0);
            list.addAll(offlineList);
        } catch (Exception e) {
            // Any failure, such as having no current user, yields null, which startUpload treats
            // like an empty list.
            list = null;
        }
        return list;
    }

    public void startUpload(List<AlarmBean> list) {
        if (list != null && list.size() != 0) {
            Subscription sub = AlmanacApi.mergeAlarms(list, new AlarmUploadCallback3(this));
            presenter.addSubscription(sub);
        } else
            presenter.view.onAlarmSuccess();
    }
}
