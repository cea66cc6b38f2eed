/*
 * Base holder that looks up the iv_more image once; findViewById returns null when an item layout
 * lacks that id.
 */
package com.tx.txalmanac.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.updrv.po.lifecalendar.R;

class MoreViewHolder extends RecyclerView.ViewHolder {
    final ImageView moreIcon;

    public MoreViewHolder(View itemView) {
        super(itemView);
        moreIcon = (ImageView) itemView.findViewById(R.id.iv_more);
    }
}
