/*
 * Feeds a RecyclerView with a list of name/value entries, one row each showing the name as title
 * and the value as subtitle. AlmanacExplainAdapter creates one per nested list row and calls
 * setItems to swap in another list when that row view is reused.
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

import com.tx.txalmanac.bean.DetailBean;
import com.updrv.po.lifecalendar.R;

import java.util.List;

public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;

    private List<DetailBean.YiBean> items;

    public ItemAdapter(Context context, List<DetailBean.YiBean> items) {
        this.items = items;
        this.context = context;
    }

    /**
     * Keeps the given list itself rather than a copy, and may receive null, which getItemCount
     * turns into zero rows. notifyDataSetChanged makes the RecyclerView rebind every visible row
     * from the new list.
     */
    public void setItems(List<DetailBean.YiBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder viewHolder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_sub, null));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder viewHolder = (MyViewHolder) holder;
        // Position is always below getItemCount, so items is non-null here and get(position) stays
        // in range.
        viewHolder.tvTitle.setText(items.get(position).getName());
        viewHolder.tvSubTitle.setText(items.get(position).getValue());
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty list view rather than an exception, which covers
        // AlmanacExplainAdapter passing null for positions it does not match.
        return items == null ? 0 : items.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_sub_title)
        TextView tvSubTitle;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
