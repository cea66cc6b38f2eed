package com.tx.txalmanac.event;

import com.tx.txalmanac.bean.FFSMOrderInfoDetail;

/**
 * EventBus event sent by the web page's pay flow when an order is found paid.
 */
public class OrderPaidEvent {
    private FFSMOrderInfoDetail info;

    public OrderPaidEvent(FFSMOrderInfoDetail info) {
        this.info = info;
    }
}
