package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.net.NetworkClient;
import com.dh.commonlibrary.net.RequestCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tx.txalmanac.bean.JiaRiBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The holiday loader of JieRiFragment, in place of the empty ReminderPresenter: onCountChanged is
 * given the year, and its official holiday arrangements come from v2/rili/jiejiari.html (the
 * path the fragment cancels when it closes), one row per holiday.
 */
public class JiaRiPresenter extends ReminderPresenter {

    @Override
    public void onCountChanged(int year) {
        Map<String, Object> params = new HashMap<>();
        params.put("year", year);
        params.put("app_id", String.valueOf(32));
        addSubscription(NetworkClient.getInstance().getWithToolApi2("v2/rili/jiejiari.html", params, new RequestCallback<String>() {
            @Override
            public void onSuccess(String data) {
                List<JiaRiBean.DetailBean> holidays = new Gson().fromJson(data, new TypeToken<List<JiaRiBean.DetailBean>>() {
                }.getType());
                if (view != null) {
                    view.showJiaRi(holidays);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (view != null) {
                    view.showJiaRi(null);
                }
            }
        }));
    }
}
