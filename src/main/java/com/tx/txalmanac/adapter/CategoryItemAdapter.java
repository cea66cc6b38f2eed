/*
 * Shows a list of keyword strings in a ListView, one text row each. Tapping a row starts
 * YiJiActivity for a result, passing the tapped keyword and a flag taken from the owning
 * YiJiCategoryAdapter's expanded state.
 */
package com.tx.txalmanac.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tx.txalmanac.activity.YiJiActivity;
import com.updrv.po.lifecalendar.R;

import java.util.ArrayList;
import java.util.List;

public class CategoryItemAdapter extends BaseAdapter {

    List<String> items = new ArrayList<>();

    Context context;

    YiJiCategoryAdapter categoryAdapter;

    public CategoryItemAdapter(Context context, YiJiCategoryAdapter adapter) {
        this.context = context;
        this.categoryAdapter = adapter;
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list do not
     * show up here. A null argument throws from addAll, and this method does not call
     * notifyDataSetChanged.
     */
    public void setItems(List<String> items) {
        this.items.clear();
        this.items.addAll(items);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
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
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_item, null);
            holder = new ViewHolder(convertView);
            // The listener is attached only when a view is first inflated. It reads the position
            // from the view's tag when clicked rather than capturing it, because the view is later
            // reused for other positions.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The int is unboxed from the keyed tag set in getView. This is a separate
                    // slot from the untagged holder tag, so the two do not overwrite each other.
                    int pos = (int) v.getTag(R.id.itemView_tag);
                    Intent i = new Intent(context, YiJiActivity.class);
                    i.putExtra("keyword", items.get(pos));
                    // Passes 0 when the category adapter is expanded and 1 otherwise. Launching
                    // with request code 11 needs the constructor's context to be an Activity, or
                    // the cast fails.
                    i.putExtra("yj", categoryAdapter.isExpanded() ? 0 : 1);
                    ((Activity) context).startActivityForResult(i, 11);
                }
            });
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Refreshed on every getView call, recycled or not, so a click always resolves to the
        // position the view currently shows.
        convertView.setTag(R.id.itemView_tag, position);
        holder.tvSub.setText(items.get(position));

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tv_category_subtitle)
        TextView tvSub;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
