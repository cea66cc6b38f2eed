/*
 * Caches a grid cell's year, month and day texts and its sized root view for
 * JiugongFeixingAdapter.
 */
package com.tx.txalmanac.adapter;

import android.view.View;
import android.widget.TextView;

class JiugongFeixingHolder {
    final JiugongFeixingAdapter owner;

    JiugongFeixingHolder(JiugongFeixingAdapter jiugongFeixingAdapter) {
        this.owner = jiugongFeixingAdapter;
    }
    TextView yearText;
    TextView monthText;
    TextView dayText;
    View rootView;
}
