/*
 * Caches a reminder row with time and week texts, a SwitchButton and a divider line, each found
 * once by id when the holder is built.
 */
package com.tx.txalmanac.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.suke.widget.SwitchButton;
import com.updrv.po.lifecalendar.R;

class RemindSwitchHolder extends RecyclerView.ViewHolder {
    public RemindSwitchHolder(View itemView) {
        super(itemView);
        timeText = (TextView) itemView.findViewById(R.id.tv_remind_time);
        weekText = (TextView) itemView.findViewById(R.id.tv_remind_week);
        // The cast requires the layout to declare the SwitchButton widget class under this id.
        switchButton = (SwitchButton) itemView.findViewById(R.id.switchButton);
        dividerView = itemView.findViewById(R.id.view_line);
    }

    final TextView
            timeText,
            weekText;
    final SwitchButton switchButton;
    final View dividerView;
}
