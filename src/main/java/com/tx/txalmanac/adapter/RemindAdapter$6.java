package com.tx.txalmanac.adapter;

import android.app.Activity;
import android.view.View;

import com.tx.txalmanac.activity.AddBianqianActivity;

class RemindAdapter$6 implements View.OnClickListener {
    final RemindAdapter adapter;

    RemindAdapter$6(RemindAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // The context must be an Activity or the cast throws. 5 is the birthday code.
        AddBianqianActivity.startForType((Activity)adapter.context, 5, 43);
    }

}
