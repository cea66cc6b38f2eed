/*
 * Holds the five text views of a day-info row. They are looked up by id once, when the holder is
 * created, so binding code can fill them without searching again.
 */
package com.tx.txalmanac.adapter;

import android.view.View;
import android.widget.TextView;

import com.updrv.po.lifecalendar.R;

class DayInfoHolder extends BaseViewHolder {

    final TextView rizhuTg;
    final TextView rizhuDz;
    final TextView nayinWuxing;
    final TextView xingsu;
    final TextView xingyunShengxiao;

    public DayInfoHolder(View itemView) {
        super(itemView);
        // Each cast requires the matching id to be a TextView in the inflated layout.
        rizhuTg = (TextView) itemView.findViewById(R.id.tv_rizhu_tg);
        rizhuDz = (TextView) itemView.findViewById(R.id.tv_rizhu_dz);
        nayinWuxing = (TextView) itemView.findViewById(R.id.tv_nayinwuxing);
        xingsu = (TextView) itemView.findViewById(R.id.tv_xingsu);
        xingyunShengxiao = (TextView) itemView.findViewById(R.id.tv_xingyunshengxiao);

    }
}
