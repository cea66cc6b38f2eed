/*
 * Click listener that reports a click through the adapter's clickListener.onItemClick, passing the
 * clicked view and adapter.position. It does nothing when no listener is set.
 */
package com.tx.txalmanac.adapter;

import android.view.View;

class AlmanacInfoAdapter$5 implements View.OnClickListener {
        final AlmanacInfoAdapter adapter;

        AlmanacInfoAdapter$5(AlmanacInfoAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onClick(View v) {
            if (adapter.clickListener != null) {
                adapter.clickListener.onItemClick(v, adapter.position);
            }
        }
    }
