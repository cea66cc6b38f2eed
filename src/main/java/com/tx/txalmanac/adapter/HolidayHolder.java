/*
 * Holds a holiday row's nested RecyclerView and makes the whole row a link to JieRiJieQiActivity.
 */
package com.tx.txalmanac.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tx.txalmanac.activity.JieRiJieQiActivity;
import com.updrv.po.lifecalendar.R;

class HolidayHolder extends BaseViewHolder {

    final RecyclerView recyclerJiejiari;

    public HolidayHolder(View itemView) {
        super(itemView);
        recyclerJiejiari = (RecyclerView) itemView.findViewById(R.id.recyclerView_jiejiari);
        // The card opens the holidays, festivals and solar terms screen.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent is built from the clicked view's own context, so the holder keeps no
                // context reference of its own.
                v.getContext().startActivity(new Intent(v.getContext(), JieRiJieQiActivity.class));
            }
        });
    }
}
