/*
 * Click listener that opens YunshiActivity for the adapter's user, with the extra position set to
 * 1. The sibling listeners differ only in that number: 0, 2 and 3.
 */
package com.tx.txalmanac.adapter;

import android.content.Intent;
import android.view.View;

import com.tx.txalmanac.activity.YunshiActivity;

class AlmanacInfoAdapter$10 implements View.OnClickListener {
        final AlmanacInfoAdapter adapter;

        AlmanacInfoAdapter$10(AlmanacInfoAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(adapter.context, YunshiActivity.class);
            intent.putExtra("user", adapter.user);
            intent.putExtra("position", 1);
            adapter.context.startActivity(intent);

        }
    }
