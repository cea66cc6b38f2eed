/*
 * Click listener for one of four rows. It sets that row's state on the adapter to 1 and then
 * redraws the list.
 */
package com.tx.txalmanac.adapter;

import android.view.View;

class AlmanacInfoAdapter$2 implements View.OnClickListener {
            final AlmanacInfoAdapter adapter;
            final int position;

            AlmanacInfoAdapter$2(AlmanacInfoAdapter adapter, int position) {
                this.adapter = adapter;
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                // The position captured at construction picks the field: 0 marryState, 1
                // kaiyeState, 2 banjiaState, 3 allState. Any other value changes nothing but still
                // triggers the refresh.
                if (position == 0) {
                    adapter.marryState = 1;
                } else if (position == 1) {
                    adapter.kaiyeState = 1;
                } else if (position == 2) {
                    adapter.banjiaState = 1;
                } else if (position == 3) {
                    adapter.allState = 1;
                }

                adapter.notifyDataSetChanged();

            }
        }
