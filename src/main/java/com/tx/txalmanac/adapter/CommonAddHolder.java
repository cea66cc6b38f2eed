package com.tx.txalmanac.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder for the add row of the common remind list; the adapter sets the click on itemView.
 */
class CommonAddHolder extends RecyclerView.ViewHolder {

    public CommonAddHolder(View itemView) {
        super(itemView);
    }
}
