/*
 * Callbacks for taps and long presses on item views; onItemLongClick's return says whether the
 * press was consumed.
 */
package com.dh.commonutilslib.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position);

    /**
     * 长按事件回调
     */
    boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
}
