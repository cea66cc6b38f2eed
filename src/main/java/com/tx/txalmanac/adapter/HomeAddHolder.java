package com.tx.txalmanac.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder for the add row of the home remind list; the adapter sets the click on itemView.
 */
class HomeAddHolder extends RecyclerView.ViewHolder {

    public HomeAddHolder(View itemView) {
        super(itemView);
    }
}
