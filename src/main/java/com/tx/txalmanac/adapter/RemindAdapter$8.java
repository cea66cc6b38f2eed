package com.tx.txalmanac.adapter;

import android.app.Activity;
import android.view.View;

import com.tx.txalmanac.activity.AddBianqianActivity;

class RemindAdapter$8 implements View.OnClickListener {
    final RemindAdapter adapter;

    RemindAdapter$8(RemindAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // The tag is the title row position set in onBindViewHolder. Rows 1, 3, 5, 7 and 9 map to
        // codes 1, 6, 5, 2 and 4. Any other tag does nothing.
        switch((int)view.getTag()) {
            case 1:
                AddBianqianActivity.startForType((Activity)adapter.context, 1, 43);
                break;
            case 3:
                AddBianqianActivity.startForType((Activity)adapter.context, 6, 43);
                break;
            case 5:
                AddBianqianActivity.startForType((Activity)adapter.context, 5, 43);
                break;
            case 7:
                AddBianqianActivity.startForType((Activity)adapter.context, 2, 43);
                break;
            case 9:
                AddBianqianActivity.startForType((Activity)adapter.context, 4, 43);
        }

    }

}
