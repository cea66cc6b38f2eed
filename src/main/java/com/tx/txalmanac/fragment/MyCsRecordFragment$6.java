package com.tx.txalmanac.fragment;

import com.tx.txalmanac.presenter.CsRecordPresenter;

/**
 * Delayed first load for tab 0 when opened with from == 1. It uses whatever page is current when
 * it runs, normally 1.
 */
class MyCsRecordFragment$6 implements Runnable {
    final MyCsRecordFragment fragment;

    MyCsRecordFragment$6(MyCsRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ((CsRecordPresenter) this.fragment.presenter).loadCsRecords(10, this.fragment.page, this.fragment.position == 0 ? 1 : 0);
    }
}
