package com.tx.txalmanac.adapter;

import android.app.Activity;
import android.view.View;

import com.tx.txalmanac.activity.AddBianqianActivity;

class RemindAdapter$7 implements View.OnClickListener {
    final RemindAdapter adapter;

    RemindAdapter$7(RemindAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // The context must be an Activity or the cast throws. 1 is the schedule code.
        AddBianqianActivity.startForType((Activity)adapter.context, 1, 43);
    }

}
