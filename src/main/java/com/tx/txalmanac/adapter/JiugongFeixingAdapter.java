/*
 * Fills a grid with JiugongfeixingResult cells, each showing the year, month and day values of one
 * result. A cell is inflated and sized once, then its holder is kept as the view tag and rebound
 * for each position. The size comes from the screen width, so all cells are equal squares.
 */
package com.tx.txalmanac.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dh.commonutilslib.DimenUtils;
import com.tx.txalmanac.bean.JiugongfeixingResult;
import com.updrv.po.lifecalendar.R;

import java.util.List;

public class JiugongFeixingAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<JiugongfeixingResult> items = null;

    public JiugongFeixingAdapter(Context context, List<JiugongfeixingResult> items) {
        super();

        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Items are not handed out here; this always returns null, so callers must read the list
        // they passed in.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every id is 0, so ids cannot tell cells apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        JiugongFeixingHolder holder;
        if (convertView == null) {
            holder = new JiugongFeixingHolder(this);

            convertView = inflater.inflate(R.layout.item_jiugongfeixing, null);

            holder.yearText = (TextView) convertView.findViewById(R.id.tv_feixing_year);
            holder.monthText = (TextView) convertView.findViewById(R.id.tv_feixing_month);
            holder.dayText = (TextView) convertView.findViewById(R.id.tv_feixing_day);

            holder.rootView = convertView.findViewById(R.id.layout_feixing);

            // The cast requires layout_feixing to sit inside a RelativeLayout; any other parent
            // type would throw ClassCastException.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.rootView.getLayoutParams();

            // each cell is a square, a third of the width left after the margins
            float contentWidth = DimenUtils.getScreenWidth(context) - DimenUtils.dp2px(context, 67f) * 2 - DimenUtils.dp2px(context, 2f);

            // For example, on a 1080 px wide screen where dp2px gives 201 for 67 dp and 6 for 2
            // dp, 1080 - 402 - 6 = 672 px, so each side is 224 px; the int cast drops any
            // fraction.
            params.width = (int) (contentWidth / 3f);
            params.height = (int) (contentWidth / 3f);

            holder.rootView.setLayoutParams(params);

            convertView.setTag(holder);
        } else {
            holder = (JiugongFeixingHolder) convertView.getTag();
        }

        // All three texts are set on every bind, since a recycled cell still shows its previous
        // result.
        holder.yearText.setText(items.get(position).getFeixing_year());
        holder.monthText.setText(items.get(position).getFeixing_month());
        holder.dayText.setText(items.get(position).getFeixing_day());

        return convertView;
    }
}
