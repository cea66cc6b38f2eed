/*
 * Bare RecyclerView holder with no cached child views; it only wraps the inflated row view.
 */
package com.tx.txalmanac.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class PlainHolderFive extends RecyclerView.ViewHolder {
    public PlainHolderFive(View itemView) {
        super(itemView);
    }
}
