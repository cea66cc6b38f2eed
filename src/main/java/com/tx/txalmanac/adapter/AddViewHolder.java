/*
 * Holds the single view of the add tile, which FileAddAdapter resizes to its square tile size and
 * makes clickable.
 */
package com.tx.txalmanac.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.updrv.po.lifecalendar.R;

class AddViewHolder extends RecyclerView.ViewHolder {

    View addView;

    public AddViewHolder(View itemView) {
        super(itemView);
        addView = itemView.findViewById(R.id.view);
    }
}
