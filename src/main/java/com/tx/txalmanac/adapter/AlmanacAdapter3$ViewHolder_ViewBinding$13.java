package com.tx.txalmanac.adapter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Attached to view_ji_click. Forwards the debounced click to the holder's shared onClick, which
 * dispatches on the view id.
 */
class AlmanacAdapter3$ViewHolder_ViewBinding$13 extends DebouncingOnClickListener {
    final AlmanacAdapter3.ViewHolder holder;
    final AlmanacAdapter3$ViewHolder_ViewBinding binding;

    AlmanacAdapter3$ViewHolder_ViewBinding$13(AlmanacAdapter3$ViewHolder_ViewBinding binding, AlmanacAdapter3.ViewHolder viewHolder) {
        super();
        this.binding = binding;
        this.holder = viewHolder;
    }

    @Override
    public void doClick(View view) {
        this.holder.onClick(view);
    }
}
