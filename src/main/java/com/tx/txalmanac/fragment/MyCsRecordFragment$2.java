package com.tx.txalmanac.fragment;

import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.c.a_2;
import com.tx.txalmanac.presenter.CsRecordPresenter;

class MyCsRecordFragment$2 implements a_2 {
    final MyCsRecordFragment fragment;

    MyCsRecordFragment$2(MyCsRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(j refreshLayout) {
        // page advances before the request. onCsError and an empty reply step it back, so the same
        // page is asked for next time.
        fragment.page++;
        fragment.loadingMore = true;
        ((CsRecordPresenter) fragment.presenter).loadCsRecords(10, fragment.page, fragment.position == 0 ? 1 : 0);
    }
}
