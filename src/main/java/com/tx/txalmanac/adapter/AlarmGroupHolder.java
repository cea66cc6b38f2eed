/*
 * Caches a section header's title and divider views so AlarmExpandableAdapter can rebind recycled
 * headers.
 */
package com.tx.txalmanac.adapter;

import android.view.View;
import android.widget.TextView;

class AlarmGroupHolder {
    final AlarmExpandableAdapter owner;

    AlarmGroupHolder(AlarmExpandableAdapter owner) {
        this.owner = owner;
    }

    TextView titleText;
    View dividerView;
}
