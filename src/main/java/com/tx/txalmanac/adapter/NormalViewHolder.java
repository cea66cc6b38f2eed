/*
 * Holds the title, source, comment count and image views of a normal news row in ZxAdapter and
 * turns a tap into a selectListener callback. The row position is read from the itemView_tag tag
 * that ZxAdapter.onBindViewHolder sets on each bind.
 */
package com.tx.txalmanac.adapter;

import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.updrv.po.lifecalendar.R;

class NormalViewHolder extends ViewHolder {
    final ZxAdapter adapter;
    View rootView;
    TextView titleText;
    TextView fromText;
    TextView commentText;
    ImageView imageView;

    public NormalViewHolder(final ZxAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.rootView = itemView;
        titleText = (TextView) itemView.findViewById(R.id.tv_zx_normal_title);
        fromText = (TextView) itemView.findViewById(R.id.tv_zx_normal_from);
        commentText = (TextView) itemView.findViewById(R.id.tv_zx_normal_comment);
        imageView = (ImageView) itemView.findViewById(R.id.iv_zx_normal);
        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                int index = (int) view.getTag(R.id.itemView_tag);
                if (adapter.selectListener != null) {
                    // Same mapping as ZxAdapter: positions 5, 11 and so on are base items, and
                    // other positions drop one slot per full block of six before them.
                    if(index % 6 == 5) {
                    	int mod = (index - 5) / 6;
                        adapter.selectListener.onResult(adapter.baseItems.get(mod % adapter.baseItems.size()));
                    } else {
                        // Position 7 gives 7 - 7 / 6 = 6, the seventh zxItem.
                        adapter.selectListener.onResult(adapter.zxItems.get(index - index / 6));
                    }
                }
            }
        });
    }
}
