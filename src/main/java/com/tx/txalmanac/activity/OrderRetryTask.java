/*
 * Delayed step of the order-status poll: when run, it asks the activity's presenter to query the
 * same order again, with the retry count raised by one.
 */
package com.tx.txalmanac.activity;

import com.tx.txalmanac.bean.FFSMOrderInfoDetail;
import com.tx.txalmanac.presenter.OrderPayPresenter;

class OrderRetryTask implements Runnable {
    final WebActivity activity;
    final FFSMOrderInfoDetail detail;
    final int retryCount;

    OrderRetryTask(WebActivity activity, FFSMOrderInfoDetail detail, int retryCount) {
        this.activity = activity;
        this.detail = detail;
        this.retryCount = retryCount;
    }

    @Override
    public void run() {
        ((OrderPayPresenter)this.activity.presenter).queryOrderInfo(detail.getOrder_sn(), retryCount + 1);
    }
}
