/*
 * Caches the one text view of a YiAdapter row, kept as the row's view tag.
 */
package com.tx.txalmanac.adapter;

import android.widget.TextView;

class YiViewHolder {

    final YiAdapter adapter;

    YiViewHolder(YiAdapter adapter) {
        super();
        this.adapter = adapter;
    }
    TextView nameView;

}
