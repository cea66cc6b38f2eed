/*
 * Caches the four text views of an activity-type row, found by id once when the holder is built.
 * The casts require the layout to give these ids to TextViews.
 */
package com.tx.txalmanac.adapter;

import android.view.View;
import android.widget.TextView;

import com.updrv.po.lifecalendar.R;

class ActivityTypeHolder extends BaseViewHolder {

    final TextView tvMarry;
    final TextView tvKaiye;
    final TextView tvBanjia;
    final TextView tvAll;

    public ActivityTypeHolder(View itemView) {
        super(itemView);
        tvMarry = (TextView) itemView.findViewById(R.id.tv_marry);
        tvKaiye = (TextView) itemView.findViewById(R.id.tv_kaiye);
        tvBanjia = (TextView) itemView.findViewById(R.id.tv_banjia);
        tvAll = (TextView) itemView.findViewById(R.id.tv_all);
    }
}
