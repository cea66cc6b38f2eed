/*
 * Holds a reminder row's nested RecyclerView and its add-reminder view, both found by id once when
 * the holder is built. It attaches no listeners.
 */
package com.tx.txalmanac.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.updrv.po.lifecalendar.R;

class RemindHolder extends BaseViewHolder {

    final RecyclerView recyclerRemind;
    final View addRemindView;

    public RemindHolder(View itemView) {
        super(itemView);
        recyclerRemind = (RecyclerView) itemView.findViewById(R.id.recyclerView_remind);
        addRemindView = itemView.findViewById(R.id.view_add_remind);

    }
}
