/*
 * Holds the title and image views of a big-image row in ZxAdapter's list and turns a tap on the
 * row into a selectListener callback with the item behind it. The row position comes from the
 * itemView_tag tag that ZxAdapter.onBindViewHolder sets on each bind.
 */
package com.tx.txalmanac.adapter;

import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.updrv.po.lifecalendar.R;

class BigImageViewHolder extends ViewHolder {
    final ZxAdapter adapter;
    View rootView;
    TextView titleText;
    ImageView imageView;

    public BigImageViewHolder(final ZxAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.rootView = itemView;
        titleText = (TextView) itemView.findViewById(R.id.tv_zx_bigimage_title);
        imageView = (ImageView) itemView.findViewById(R.id.iv_zx_bigimage);
        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                int index = (int) view.getTag(R.id.itemView_tag);
                if (adapter.selectListener != null) {
                    // Every sixth position is a base item; position 11 gives (11 - 5) / 6 = 1,
                    // wrapped modulo baseItems.size().
                    if(index % 6 == 5) {
                    	int mod = (index - 5) / 6;
                        adapter.selectListener.onResult(adapter.baseItems.get(mod % adapter.baseItems.size()));
                    } else {
                        adapter.selectListener.onResult(adapter.zxItems.get(index - index / 6));
                    }
                }
            }
        });
    }
}
