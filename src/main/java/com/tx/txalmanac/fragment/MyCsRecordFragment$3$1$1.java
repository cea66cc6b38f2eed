package com.tx.txalmanac.fragment;

import com.tx.txalmanac.bean.FFSMOrderInfoDetail;
import com.tx.txalmanac.callback.OrderListenerAdapter;

/**
 * Both order callbacks push the latest status and price into the matching row. The fragment is
 * reached through the click listener's adapter.
 */
class MyCsRecordFragment$3$1$1 extends OrderListenerAdapter {
    final MyCsRecordFragment$3$1 clickListener;

    MyCsRecordFragment$3$1$1(MyCsRecordFragment$3$1 clickListener) {
        super();
        this.clickListener = clickListener;
    }

    @Override
    public void onOrderUpdated(FFSMOrderInfoDetail order, boolean updated) {
        this.clickListener.adapter.fragment.updateOrderStatus(order);
    }

    @Override
    public void onOrderLoaded(FFSMOrderInfoDetail order) {
        this.clickListener.adapter.fragment.updateOrderStatus(order);
    }
}
