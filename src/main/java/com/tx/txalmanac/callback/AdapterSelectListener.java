package com.tx.txalmanac.callback;

import com.tx.txalmanac.adapter.AlmanacViewHolder;

/**
 * Gets the almanac holder an adapter has just bound, so the host can use its views.
 */
public interface AdapterSelectListener {
    void onAdapterSelected(AlmanacViewHolder holder);
}
