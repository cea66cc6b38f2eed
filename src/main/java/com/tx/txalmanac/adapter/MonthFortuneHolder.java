/*
 * Extends the fortune detail holder with a MonthYsView and the love Group from the same row
 * layout, both found once after the base lookups in super.
 */
package com.tx.txalmanac.adapter;

import android.support.constraint.Group;
import android.view.View;

import com.tx.txalmanac.view.MonthYsView;
import com.updrv.po.lifecalendar.R;

class MonthFortuneHolder extends FortuneDetailHolder {
    public MonthFortuneHolder(View itemView) {
        super(itemView);
        monthYsView = (MonthYsView) itemView.findViewById(R.id.monthYsView);
        loveGroup = (Group) itemView.findViewById(R.id.group_love);
    }

    MonthYsView monthYsView;

    final Group loveGroup;
}
