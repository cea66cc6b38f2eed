package com.tx.txalmanac.adapter;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.updrv.po.lifecalendar.R;

/**
 * Row holder filled by ButterKnife in its constructor. The recyclerView field is a GridView.
 */
class YiJiCategoryAdapter$ViewHolder {
        @BindView(R.id.tv_category_title)
        TextView tvTitle;

        @BindView(R.id.recyclerView_category)
        GridView recyclerView;

        public YiJiCategoryAdapter$ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }


    }
