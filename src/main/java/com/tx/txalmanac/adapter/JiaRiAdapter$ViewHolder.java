package com.tx.txalmanac.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.updrv.po.lifecalendar.R;

/**
 * Plain holder kept as the row's tag. The item_jiari layout must supply all five ids below.
 */
class JiaRiAdapter$ViewHolder {
    @BindView(R.id.tv_jiari_xinli)
    TextView tvJiariXinli;
    @BindView(R.id.tv_jiari_week)
    TextView tvWeek;
    @BindView(R.id.tv_jiari_name)
    TextView tvName;
    @BindView(R.id.tv_jiari_nongli)
    TextView tvNongli;
    @BindView(R.id.tv_jiari_total_day)
    TextView tvTotalDay;

    public JiaRiAdapter$ViewHolder(View view) {
    ButterKnife.bind(this, view);
 }
}
