/*
 * Holds a row containing a TabLayout from the app's own view package, found once by id so binding
 * code can fill its tabs.
 */
package com.tx.txalmanac.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tx.txalmanac.view.TabLayout;
import com.updrv.po.lifecalendar.R;

class TabHolder extends RecyclerView.ViewHolder {
    public TabHolder(View itemView) {
        super(itemView);
        tabLayout = (TabLayout) itemView.findViewById(R.id.tabLayout);
    }

    final TabLayout tabLayout;
}
