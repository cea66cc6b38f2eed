/*
 * Forwards the outcome of a report submission to the presenter's view: the error code and message
 * on failure, a bare success signal otherwise. The response body is never read.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.net.NetCallback;

class ReportCallback implements NetCallback<String> {
    final ReportPresenter presenter;

    ReportCallback(ReportPresenter reportPresenter) {
        this.presenter = reportPresenter;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onError(int i, String str) {
        this.presenter.view.showReportError(i, str);
    }

    @Override
    public void onSuccess(String str) {
        this.presenter.view.onReportSuccess();
    }
}
