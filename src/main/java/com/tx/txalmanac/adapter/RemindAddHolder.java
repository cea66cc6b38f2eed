/*
 * Caches the title text and add icon of a reminder row, looked up once by id when the holder is
 * built.
 */
package com.tx.txalmanac.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.updrv.po.lifecalendar.R;

class RemindAddHolder extends RecyclerView.ViewHolder {
    public RemindAddHolder(View itemView) {
        super(itemView);
        titleText = (TextView) itemView.findViewById(R.id.tv_remind_title);
        addIcon = (ImageView) itemView.findViewById(R.id.iv_add_remind);

    }

    /**
     * Final, so each holder keeps the views found in its own row.
     */
    final TextView
            titleText;
    final ImageView addIcon;
}
