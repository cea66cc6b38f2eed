package com.tx.txalmanac.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder for the bottom row of the remind list (item_remind_bottom); it binds nothing.
 */
class BottomHolder extends RecyclerView.ViewHolder {

    public BottomHolder(View itemView) {
        super(itemView);
    }
}
