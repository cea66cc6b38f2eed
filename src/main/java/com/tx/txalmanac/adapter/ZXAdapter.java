/*
 * Builds a feed that mixes ZXItemBean rows with BaseCSItem rows shown as big images. When csItems
 * is non-empty, every fourth position (3, 7, 11, ...) is a big-image slot, and the other positions
 * map back to items by removing the slots before them. getCount, getItem and getView all rely on
 * this mapping. setData replaces both lists without notifying observers.
 */
package com.tx.txalmanac.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.commonutilslib.ImageLoader;
import com.tx.txalmanac.bean.BaseCSItem;
import com.tx.txalmanac.bean.ZXItemBean;
import com.updrv.po.lifecalendar.R;

import java.util.List;

public class ZXAdapter extends BaseAdapter {

    /**
     * These two values must stay within 0 to getViewTypeCount() - 1, because ListView uses them to
     * index its pools of recycled views.
     */
    private final int typeNormal = 0;
    private final int TypeBigImage = 1;

    private List<ZXItemBean> items;
    private List<BaseCSItem> csItems;

    private Context context;

    public ZXAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<BaseCSItem> csItems, List<ZXItemBean> items) {
        this.csItems = csItems;
        this.items = items;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with csItems set, positions 0 to 2 are normal, 3 is a big image, 4 to 6 are
        // normal and 7 is a big image.
        if (csItems != null && csItems.size() != 0) {
            return position % 4 == 3 ? TypeBigImage : typeNormal;
        }
        return typeNormal;
    }

    @Override
    public int getCount() {
        if (items == null || items.size() == 0) {
            return 0;
        } else {
            if (csItems == null) {
                return items.size();
            } else {
                // Adds one slot after every three items, none when csItems is empty. Slots past
                // the csItems size repeat them. For example, 10 items give x = 3, for 13 rows.
                int x = (items.size() - 1) / 3;
                x = (csItems.size() == 0 ? 0 : x);
                return items == null ? 0 : items.size() + x;
            }
        }
    }

    @Override
    public Object getItem(int position) {
        // For a slot, (position - 3) / 4 numbers the slots 0, 1, 2, and the modulo wraps them over
        // csItems; position 11 with two csItems gives 2 % 2 = 0.
        if (getItemViewType(position) == TypeBigImage) {
//            位置不能超出范围
            return csItems.get(((position - 3) / 4 % csItems.size()));
        } else {
            return items.get(itemIndex(position));
        }
    }

    private int itemIndex(int position) {
        // Subtracting position / 4 removes the slots before a normal position: position 5 gives 5
        // - 1 = 4, and position 8 gives 8 - 2 = 6.
        return (csItems == null || csItems.size() == 0) ? position : position - (position / 4);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        int itemType = getItemViewType(position);
        // A recycled view always matches itemType, because the two view types keep separate pools,
        // so its tag holds the right holder.
        if (convertView == null) {
            holder = new ViewHolder();
            switch (itemType) {
                case typeNormal:

                    convertView = LayoutInflater.from(context).inflate(R.layout.item_zx_normal, null);
                    holder.title = (TextView) convertView.findViewById(R.id.tv_zx_normal_title);
                    holder.from = (TextView) convertView.findViewById(R.id.tv_zx_normal_from);
                    holder.comment = (TextView) convertView.findViewById(R.id.tv_zx_normal_comment);
                    holder.image = (ImageView) convertView.findViewById(R.id.iv_zx_normal);
                    break;
                case TypeBigImage:
                    // The big-image layout fills only title and image; comment and from stay null
                    // and are touched only for normal rows.
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_zx_big_image, null);
                    holder.title = (TextView) convertView.findViewById(R.id.tv_zx_bigimage_title);
                    holder.image = (ImageView) convertView.findViewById(R.id.iv_zx_bigimage);
                    break;
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        switch (itemType) {
            case typeNormal:
                // Normal rows map through itemIndex, so with csItems set, position 4 shows
                // items[3].
                ZXItemBean data = items.get(itemIndex(position));
                holder.title.setText(data.getTitle());
                holder.comment.setText(data.getHits() + "评");
                holder.from.setText(data.getFrom());
                ImageLoader.load(context, data.getPic(), holder.image);
                break;
            case TypeBigImage:
                // Same slot numbering as getItem, but wrapping happens only once the index passes
                // the list size. For example, position 15 is slot 3, and with two csItems 3 % 2 =
                // 1.
                position = ((position - 3) / 4);
                if (position >= csItems.size()) {
                    position %= csItems.size();
                }
                BaseCSItem csItem = csItems.get(position);
                holder.title.setText(csItem.getTitle());
                ImageLoader.load(context, csItem.getImage(), holder.image);
                break;
        }

        return convertView;
    }

    static class ViewHolder {
        TextView title;
        TextView comment;
        TextView from;
        ImageView image;

    }
}
