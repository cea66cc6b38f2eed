package com.tx.txalmanac.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.updrv.po.lifecalendar.R;

/**
 * Holder for the nested holiday list. The id must exist in the inflated layout, since the final
 * field cannot be set later.
 */
class HolidayHolder extends BaseViewHolder {

    final RecyclerView recyclerJiejiari;

    public HolidayHolder(View itemView) {
        super(itemView);
        recyclerJiejiari = (RecyclerView) itemView.findViewById(R.id.recyclerView_jiejiari);
    }
}
