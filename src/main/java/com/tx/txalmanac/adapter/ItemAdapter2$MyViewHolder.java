package com.tx.txalmanac.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.updrv.po.lifecalendar.R;

class ItemAdapter2$MyViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_sub_title)
    TextView tvSubTitle;

    /**
     * The layout must contain tv_title and tv_sub_title; ButterKnife fills both fields here.
     */
    public ItemAdapter2$MyViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
   }
}
