/*
 * Holds a row whose layout contains an inner RecyclerView, found once in the constructor so an
 * adapter can set that list's contents when binding.
 */
package com.tx.txalmanac.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.updrv.po.lifecalendar.R;

class NestedListHolder extends RecyclerView.ViewHolder {

    public NestedListHolder(View itemView) {
        super(itemView);
        recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
    }

    final RecyclerView recyclerView;
}
