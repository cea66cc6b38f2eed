/*
 * Holds the views of one alarm child row so AlarmExpandableAdapter can rebind a recycled row
 * without looking them up again.
 */
package com.tx.txalmanac.adapter;

import android.view.View;
import android.widget.TextView;

class AlarmChildHolder {
    final AlarmExpandableAdapter owner;

    AlarmChildHolder(AlarmExpandableAdapter owner) {
        this.owner = owner;
    }

    TextView titleText;
    TextView timeText;
    View itemLayout;
}
