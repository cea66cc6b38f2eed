/*
 * Shows one item_category row per AlmanacCategoryData.DataBean, each with a title and a GridView
 * of that category's details. getView reuses the row's ViewHolder from the view tag. It builds a
 * new CategoryItemAdapter on every bind, handing it this adapter and the category's detail list.
 */
package com.tx.txalmanac.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tx.txalmanac.bean.AlmanacCategoryData;
import com.updrv.po.lifecalendar.R;

import java.util.List;

public class YiJiCategoryAdapter extends BaseAdapter {


    private List<AlmanacCategoryData.DataBean> categories = null;
    private Context context;
    /**
     * expanded starts true. Changing it through setExpanded does not notify observers, so drawn
     * rows only see the new value when they are next rebound.
     */
    private boolean expanded = true;

    public YiJiCategoryAdapter(Context context, List<AlmanacCategoryData.DataBean> categories) {
        this.categories = categories;
        this.context = context;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows.
        return categories == null ? 0 : categories.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, null);
            holder = new ViewHolder(convertView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvTitle.setText(categories.get(position).getTitle());


        // A fresh inner adapter on each bind means a recycled row drops the adapter of the
        // category it showed before.
        CategoryItemAdapter adapter = new CategoryItemAdapter(context, this);
        adapter.setItems(categories.get(position).getDetail());
        holder.recyclerView.setAdapter(adapter);

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tv_category_title)
        TextView tvTitle;

        @BindView(R.id.recyclerView_category)
        GridView recyclerView;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }


    }
}
