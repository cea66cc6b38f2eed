package com.tx.txalmanac.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.updrv.po.lifecalendar.R;

/**
 * Holds one row's TextViews. ButterKnife.bind fills every field in the constructor, so none is
 * null once construction returns. The fields must stay non-private so the generated binding can
 * assign them.
 */
class YiJiAdapter$ViewHolder {
        @BindView(R.id.tv_xinli_year)
        TextView tvXinliYear;

        @BindView(R.id.tv_xinli_day)
        TextView tvXinliDay;

        @BindView(R.id.tv_xinli_week)
        TextView tvXinliWeek;

        @BindView(R.id.tv_nongli_month_day)
        TextView tvNongliMonthday;

        @BindView(R.id.tv_jiyuan)
        TextView tvJiyuan;

        @BindView(R.id.tv_zhishen)
        TextView tvZhishen;

        @BindView(R.id.tv_shiershen)
        TextView tvShiershen;

        @BindView(R.id.tv_xingsu)
        TextView tvXingsu;

        @BindView(R.id.tv_left_day)
        TextView tvLeftDay;

        final YiJiAdapter adapter;

        public YiJiAdapter$ViewHolder(YiJiAdapter adapter, View view) {
            this.adapter = adapter;
            ButterKnife.bind(this,view);
        }
    }
