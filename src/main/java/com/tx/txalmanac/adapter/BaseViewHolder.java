package com.tx.txalmanac.adapter;

import android.view.View;

/**
 * Base of the home card holders; subclasses look up their own views in itemView. HomeCardAdapter
 * casts every card holder to MoreViewHolder for the iv_more icon.
 */
class BaseViewHolder extends MoreViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
