/*
 * Caches the four views of an audio attachment tile for FileAddAdapter. The adapter sizes
 * playView, shows or hides deleteView and clickView, and tags itemView and clickView with the
 * bound position.
 */
package com.tx.txalmanac.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.updrv.po.lifecalendar.R;

class AudioViewHolder extends RecyclerView.ViewHolder {

    final View playView;
    final TextView lengthText;
    final View clickView;
    final View deleteView;

    public AudioViewHolder(View itemView) {
        super(itemView);
        playView = itemView.findViewById(R.id.view2);
        lengthText = (TextView) itemView.findViewById(R.id.tv_voice_length);
        clickView = itemView.findViewById(R.id.view_click);
        deleteView = itemView.findViewById(R.id.view1);
    }
}
