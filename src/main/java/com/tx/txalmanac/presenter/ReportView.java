/*
 * View callbacks for the success or failure of a report submission.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.mvp.MvpView;

public interface ReportView extends MvpView {
    void onReportSuccess();

    void showReportError(int i, String str);
}
