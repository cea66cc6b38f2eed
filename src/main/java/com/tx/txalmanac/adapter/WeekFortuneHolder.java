/*
 * Extends the fortune detail holder with a WeekYsView and the love Group from the same row layout,
 * both found once after the base lookups in super.
 */
package com.tx.txalmanac.adapter;

import android.support.constraint.Group;
import android.view.View;

import com.tx.txalmanac.view.WeekYsView;
import com.updrv.po.lifecalendar.R;

class WeekFortuneHolder extends FortuneDetailHolder {
    public WeekFortuneHolder(View itemView) {
        super(itemView);
        weekYsView = (WeekYsView) itemView.findViewById(R.id.weekYsView);
        loveGroup = (Group) itemView.findViewById(R.id.group_love);
    }

    WeekYsView weekYsView;

    final Group loveGroup;
}
