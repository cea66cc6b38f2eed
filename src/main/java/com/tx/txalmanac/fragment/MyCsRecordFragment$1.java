package com.tx.txalmanac.fragment;

import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.c.c;
import com.tx.txalmanac.presenter.CsRecordPresenter;

class MyCsRecordFragment$1 implements c {
    final MyCsRecordFragment fragment;

    MyCsRecordFragment$1(MyCsRecordFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Pull-to-refresh goes back to page 1 with loadingMore off, so the reply replaces the list
     * instead of appending.
     */
    @Override
    public void a_(j refreshlayout) {
        fragment.page = 1;
        fragment.loadingMore = false;
        ((CsRecordPresenter) fragment.presenter).loadCsRecords(10, fragment.page, fragment.position == 0 ? 1 : 0);
    }
}
