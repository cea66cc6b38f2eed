package com.tx.txalmanac.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.tx.txalmanac.bean.CsRecordBean;
import com.tx.txalmanac.utils.UrlRouter;

class MyCsRecordFragment$4 implements AdapterView.OnItemClickListener {
    final MyCsRecordFragment fragment;

    MyCsRecordFragment$4(MyCsRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // ListView positions count header views, so those are subtracted before indexing records.
        // Only records with a non-empty order URL open a page.
        CsRecordBean.ListBean bean = this.fragment.records.get(position - this.fragment.mLv.getHeaderViewsCount());
        if (!TextUtils.isEmpty(bean.getOrder_url())) {
            UrlRouter.openWebPage(this.fragment.activity, bean.getOrder_url(),
                    bean.getServer_info() == null ? null : bean.getServer_info().getPic(),
                    bean.getServer_info() == null ? null : bean.getServer_info().getName(), true, "测算");
        }
    }
}
