/*
 * Caches a timed reminder row: title, date and hour texts, an icon and a divider, each found once
 * by id in the constructor.
 */
package com.tx.txalmanac.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.updrv.po.lifecalendar.R;

class TimeRemindHolder extends RecyclerView.ViewHolder {
    public TimeRemindHolder(View itemView) {
        super(itemView);

        titleText = (TextView) itemView.findViewById(R.id.tv_remind_title);
        dateText = (TextView) itemView.findViewById(R.id.tv_time_date);
        hourText = (TextView) itemView.findViewById(R.id.tv_time_hour);
        // Looked up by the id iv1, so the row layout must keep that id on the icon or this field
        // stays null.
        iconView = (ImageView) itemView.findViewById(R.id.iv1);
        dividerView = itemView.findViewById(R.id.view_line);

    }


    final TextView titleText;
    final TextView dateText;
    final TextView hourText;

    final ImageView iconView;
    final View dividerView;
}
