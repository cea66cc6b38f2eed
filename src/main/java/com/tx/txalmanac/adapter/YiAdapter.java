/*
 * Shows a list of yi items as single-choice chips: tapping an unselected item marks it selected,
 * reports it to selectListener, clears every other item and redraws. getView reads each item's
 * selected flag to pick the background and text color, so the items list carries all selection
 * state.
 */
package com.tx.txalmanac.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dh.mysharelib.b.ResultCallback;
import com.tx.txalmanac.bean.AlmanacSelectedResult;
import com.updrv.po.lifecalendar.R;

import java.util.List;

public class YiAdapter extends BaseAdapter{

    private Context context;

    /**
     * Only "red" picks the red selected background; any other value, null included, picks the
     * green one.
     */
    private String colorName = "green";

	public YiAdapter(Context context, List<AlmanacSelectedResult.YiBean> items,String colorName) {
        super();
        this.items = items;
        this.context = context;
        this.colorName = colorName;

    }

    List<AlmanacSelectedResult.YiBean> items;





    ResultCallback selectListener ;
    public void setSelectListener(ResultCallback listener) {
        this.selectListener = listener;
    }
    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null for every position; rows read items directly.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        YiViewHolder viewHolder = null;
        if (view == null) {
            viewHolder = new YiViewHolder(this);
            view = LayoutInflater.from(context).inflate(R.layout.item_yj, null);
            viewHolder.nameView = (TextView) view.findViewById(R.id.tv_yj);
            // The listener is added once per new view and reads the position from the tag that
            // every bind resets, so a reused view reports its current row.
            viewHolder.nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int index = (int) view.getTag();
                    AlmanacSelectedResult.YiBean yiBean = items.get(index);
                    // Tapping an already selected item does nothing, so a selection cannot be
                    // cleared by tapping.
                    if(!yiBean.isSelected()){
                        yiBean.setSelected(true);
                        if(selectListener != null) {
                            // The callback runs before the other items are deselected, so they
                            // still hold their old flags at that moment.
                            selectListener.onResult(yiBean);
                        }
                        for(int j = 0;j<items.size();j++){
                            if (index == j) {
                                continue;
                            }
                            items.get(j).setSelected(false);
                        }
                        notifyDataSetChanged();
                    }
                }
            });
            view.setTag(viewHolder);
        } else {
            viewHolder = (YiViewHolder) view.getTag();

        }

        viewHolder.nameView.setTag(i);
        viewHolder.nameView.setText(items.get(i).getName());
        if (items.get(i).isSelected()) {
            if("red".equals(colorName))
                viewHolder.nameView.setBackgroundResource(R.drawable.shape_dialog_yj_selected);
            else
                viewHolder.nameView.setBackgroundResource(R.drawable.shape_dialog_yj_selected_green);
            // The selected text color is red whatever colorName is.
            viewHolder.nameView.setTextColor(context.getResources().getColor(R.color.c_common_red));
        }else {
            viewHolder.nameView.setBackgroundResource(R.drawable.shape_dialog_yj_unselected);
            viewHolder.nameView.setTextColor(context.getResources().getColor(R.color.c_global_color));
        }

        return view;
    }


}
