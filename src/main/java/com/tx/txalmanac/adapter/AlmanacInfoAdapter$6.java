/*
 * Click listener that forwards a click to the adapter's clickListener as onItemSecondaryClick.
 */
package com.tx.txalmanac.adapter;

import android.view.View;

class AlmanacInfoAdapter$6 implements View.OnClickListener {
            final AlmanacInfoAdapter adapter;

            AlmanacInfoAdapter$6(AlmanacInfoAdapter adapter) {
                this.adapter = adapter;
            }

            @Override
            public void onClick(View v) {
                // adapter.position is read when the click happens, not captured here, and nothing
                // is sent without a listener.
                if (adapter.clickListener != null) {
                    adapter.clickListener.onItemSecondaryClick(v, adapter.position);
                }
            }
        }
