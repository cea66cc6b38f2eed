/*
 * Holder with no views of its own beyond MoreViewHolder's moreIcon.
 */
package com.tx.txalmanac.adapter;

import android.view.View;

class EmptyViewHolder extends MoreViewHolder {

    public EmptyViewHolder(View itemView) {
        super(itemView);
    }
}
