package com.tx.txalmanac.event;

import com.tx.txalmanac.bean.FFSMOrderInfoDetail;

/**
 * EventBus event: an order was paid; carries its detail.
 */
public class OrderInfoHolder {
    private FFSMOrderInfoDetail info;

    public OrderInfoHolder(FFSMOrderInfoDetail info) {
        this.info = info;
    }

    public FFSMOrderInfoDetail getInfo() {
        return info;
    }
}
