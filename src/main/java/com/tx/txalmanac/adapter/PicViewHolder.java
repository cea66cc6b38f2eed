/*
 * Caches the image, the delete overlay and the click target of an image attachment tile.
 * FileAddAdapter sizes picImage to its square tile and tags clickView with the bound position.
 */
package com.tx.txalmanac.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.updrv.po.lifecalendar.R;

class PicViewHolder extends RecyclerView.ViewHolder {

    final ImageView picImage;
    final View clickView;
    final View deleteView;

    public PicViewHolder(View itemView) {
        super(itemView);
        picImage = (ImageView) itemView.findViewById(R.id.iv_pic);
        clickView = itemView.findViewById(R.id.view_click);
        deleteView = itemView.findViewById(R.id.view1);
    }
}
