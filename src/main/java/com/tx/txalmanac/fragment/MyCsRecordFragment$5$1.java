package com.tx.txalmanac.fragment;

import android.view.View;

import com.dh.commonlibrary.utils.LoadingDialogUtils;
import com.tx.txalmanac.bean.CsRecordBean;
import com.tx.txalmanac.dialog.HintDialog;
import com.tx.txalmanac.presenter.CsRecordPresenter;

class MyCsRecordFragment$5$1 implements View.OnClickListener {
    final MyCsRecordFragment$5 longClickListener;
    final HintDialog dialog;
    final CsRecordBean.ListBean bean;

    MyCsRecordFragment$5$1(MyCsRecordFragment$5 longClickListener, HintDialog dialog, CsRecordBean.ListBean bean) {
        this.longClickListener = longClickListener;
        this.dialog = dialog;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // Confirm closes the dialog, shows loading and sends the record id as text. This is the
        // same form onCsMessage compares against when it removes a row.
        this.dialog.dismiss();
        LoadingDialogUtils.showLoading(this.longClickListener.fragment.activity);
        ((CsRecordPresenter) this.longClickListener.fragment.presenter).verifyOrderSn(String.valueOf(bean.getId()));
    }
}
