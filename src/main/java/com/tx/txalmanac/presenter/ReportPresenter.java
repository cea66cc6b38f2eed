/*
 * Sends a report with its type, how, reason and nickname values and registers the request;
 * ReportCallback passes the outcome on to the view.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.mvp.BasePresenter;
import com.tx.txalmanac.net.AlmanacApi;

public class ReportPresenter extends BasePresenter<ReportView> implements ReportPresenterContract {
    public void submitReport(final int type, final int how, final String reason, final String nickname) {
        this.addSubscription(AlmanacApi.submitReport(type, how, reason, nickname, new ReportCallback(this)));
    }
}
