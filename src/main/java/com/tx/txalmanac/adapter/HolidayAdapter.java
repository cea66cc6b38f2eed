/*
 * Drives a RecyclerView that shows at most the first five holiday entries. Each row shows the
 * holiday name with its date and a days-remaining count. The last shown row gets a rounded bottom
 * background and every other row gets a plain white one.
 */
package com.tx.txalmanac.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tx.txalmanac.bean.HolidayItem;
import com.updrv.po.lifecalendar.R;

import java.util.List;

public class HolidayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;

    private List<HolidayItem> items;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder viewHolder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_jieri, null));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder viewHolder = (MyViewHolder) holder;
        HolidayItem item = items.get(position);
        // The background is set on every bind, because a recycled holder that was once the last
        // row would otherwise keep the rounded drawable. With eight items only five show, so index
        // 4 gets the rounded drawable.
        if (position == getItemCount() - 1) {
            viewHolder.rootView.setBackgroundResource(R.drawable.shape_corner_bottom_left_right);
        } else {
            viewHolder.rootView.setBackgroundColor(context.getResources().getColor(R.color.c_white));
        }
        viewHolder.mTvJieRi.setText(item.getJ() + " (公历" + item.getD() + ")");
        // String.format with %d needs getL() to yield an integer value, and it formats using the
        // default locale.
        viewHolder.mTvLeft.setText(String.format("还有%d天", item.getL()));
    }


    @Override
    public int getItemCount() {
        // Caps the count at five. A null list gives 0, three items give 3, and nine items give 5,
        // so onBindViewHolder never sees a position past 4.
        return items == null ? 0 : (items.size() > 5 ? 5 : items.size());
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_jieri_name)
        TextView mTvJieRi;
        @BindView(R.id.tv_jieri_left)
        TextView mTvLeft;

        View rootView;

        public MyViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }

}
