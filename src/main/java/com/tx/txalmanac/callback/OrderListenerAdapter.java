package com.tx.txalmanac.callback;

import com.tx.txalmanac.bean.FFSMOrderInfoDetail;

/**
 * An OrderListener that ignores everything; subclasses pick what they need.
 */
public abstract class OrderListenerAdapter implements OrderListener {
    @Override
    public void onOrderLoaded(FFSMOrderInfoDetail order) {
    }

    @Override
    public void onOrderUpdated(FFSMOrderInfoDetail order, boolean updated) {
    }

    @Override
    public void onOrderCleared() {
    }
}
