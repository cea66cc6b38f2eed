package com.tx.txalmanac.fragment;

import android.view.View;

import com.tx.txalmanac.bean.CsRecordBean;
import com.tx.txalmanac.enums.OrderType;
import com.tx.txalmanac.utils.OrderSnHolder;
import com.tx.txalmanac.utils.PayBuilder;

class MyCsRecordFragment$3$1 implements View.OnClickListener {
    final MyCsRecordFragment$3 adapter;

    MyCsRecordFragment$3$1(MyCsRecordFragment$3 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The tag is reset to the row's record on every bind, so a reused button always reports
        // the row it currently shows.
        CsRecordBean.ListBean bean = (CsRecordBean.ListBean) v.getTag();
        PayBuilder builder = new PayBuilder(this.adapter.fragment.getActivity());
        builder.setBusinessType(0);
        builder.setOrderType(OrderType.TEST.getType());
        OrderSnHolder holder = new OrderSnHolder();
        holder.setOrderSn(bean.getOrder_sn());
        builder.setOrderParams(holder);
        // Any earlier launcher is released before being replaced. The fragment holds only one, and
        // onDestroy releases that one.
        if (this.adapter.fragment.orderDialog != null) {
            this.adapter.fragment.orderDialog.release();
            this.adapter.fragment.orderDialog = null;
        }
        this.adapter.fragment.orderDialog = builder.build();
        this.adapter.fragment.orderDialog.start(new MyCsRecordFragment$3$1$1(this));
    }
}
