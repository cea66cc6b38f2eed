/*
 * Click listener tied to an AlmanacInfoAdapter that forwards a click to the adapter's
 * clickListener as onActionClick.
 */
package com.tx.txalmanac.adapter;

import android.view.View;

class AlmanacInfoAdapter$1 implements View.OnClickListener {
            final AlmanacInfoAdapter adapter;

            AlmanacInfoAdapter$1(AlmanacInfoAdapter adapter) {
                this.adapter = adapter;
            }

            @Override
            public void onClick(View v) {
                // With no listener set, the click is ignored.
                if (adapter.clickListener != null) {
                    adapter.clickListener.onActionClick();
                }
            }
        }
