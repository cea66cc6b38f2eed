/*
 * Click listener that opens YunshiActivity with position 2, started from the adapter's context.
 */
package com.tx.txalmanac.adapter;

import android.content.Intent;
import android.view.View;

import com.tx.txalmanac.activity.YunshiActivity;

class AlmanacInfoAdapter$11 implements View.OnClickListener {
        final AlmanacInfoAdapter adapter;

        AlmanacInfoAdapter$11(AlmanacInfoAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(adapter.context, YunshiActivity.class);
            // adapter.user is read at click time, so the intent carries the most recently assigned
            // user.
            intent.putExtra("user", adapter.user);
            intent.putExtra("position", 2);
            adapter.context.startActivity(intent);

        }
    }
