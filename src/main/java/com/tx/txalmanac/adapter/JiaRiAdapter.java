/*
 * Fills one item_jiari row per DetailBean with its date, weekday, title, holiday time and day
 * count, each read straight from the bean at that index. Rows are recycled through a ViewHolder
 * kept in the view's tag, so the five view lookups run only when a row is first inflated. getItem
 * always returns null and getItemId always returns 0, so the entry behind a row has to be read
 * from the list that was passed in.
 */
package com.tx.txalmanac.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tx.txalmanac.bean.JiaRiBean;
import com.updrv.po.lifecalendar.R;

import java.util.List;

/**
 * Shows JiaRiBean.DetailBean rows in item_jiari. A null list yields zero rows, so getView never
 * indexes it.
 */
public class JiaRiAdapter extends BaseAdapter {

    private List<JiaRiBean.DetailBean> items;

    public JiaRiAdapter(List<JiaRiBean.DetailBean> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items==null?0:items.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if(view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_jiari,null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder)view.getTag();
        }
        holder.tvJiariXinli.setText(items.get(i).getRi());
        holder.tvWeek.setText(items.get(i).getWeek());
        holder.tvName.setText(items.get(i).getTitle());
        // getTime and getTian are concatenated after fixed literal labels; a null from either
        // shows as the text "null" rather than failing.
        holder.tvNongli.setText("假期："+items.get(i).getTime());
        holder.tvTotalDay.setText("共"+items.get(i).getTian());
        return view;
    }

    static class ViewHolder {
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

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
