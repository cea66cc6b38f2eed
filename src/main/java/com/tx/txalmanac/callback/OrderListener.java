/*
 * Callback contract for a paid order's detail, with load, update with a flag, and clear events.
 */
package com.tx.txalmanac.callback;

import com.tx.txalmanac.bean.FFSMOrderInfoDetail;

/**
 * Progress of a paid order.
 */
public interface OrderListener {
    void onOrderLoaded(FFSMOrderInfoDetail order);

    void onOrderUpdated(FFSMOrderInfoDetail order, boolean updated);

    void onOrderCleared();
}
