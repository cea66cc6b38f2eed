/*
 * Caches a reminder row's time, week and title texts, its icon and its divider line, found once by
 * id so binding code only sets values.
 */
package com.tx.txalmanac.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.updrv.po.lifecalendar.R;

class RemindItemHolder extends RecyclerView.ViewHolder {
    public RemindItemHolder(View itemView) {
        super(itemView);

        timeText = (TextView) itemView.findViewById(R.id.tv_remind_time);
        weekText = (TextView) itemView.findViewById(R.id.tv_remind_week);
        titleText = (TextView) itemView.findViewById(R.id.tv_remind_title);
        iconView = (ImageView) itemView.findViewById(R.id.iv_remind_icon);
        dividerView = itemView.findViewById(R.id.view_line);
    }

    /**
     * Declared together as final fields; each one is assigned exactly once in the constructor
     * above.
     */
    final TextView
            timeText,
            weekText,
            titleText;
    final ImageView iconView;
    final View dividerView;
}
