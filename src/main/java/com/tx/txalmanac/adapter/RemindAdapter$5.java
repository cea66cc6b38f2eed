package com.tx.txalmanac.adapter;

import android.app.Activity;
import android.view.View;

import com.tx.txalmanac.activity.AddBianqianActivity;

class RemindAdapter$5 implements View.OnClickListener {
    final RemindAdapter adapter;

    RemindAdapter$5(RemindAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // The context must be an Activity or the cast throws. 4 is the clock code.
        AddBianqianActivity.startForType((Activity)adapter.context, 4, 43);
    }

}
