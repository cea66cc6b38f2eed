/*
 * Holds the add-module layout of a card row, together with the moreIcon that MoreViewHolder looks
 * up.
 */
package com.tx.txalmanac.adapter;

import android.view.View;

import com.updrv.po.lifecalendar.R;

class AddModuleViewHolder extends MoreViewHolder {

    final View addModuleLayout;

    public AddModuleViewHolder(View itemView) {
        super(itemView);
        addModuleLayout = itemView.findViewById(R.id.layout_add_module);
    }
}
