/*
 * Click listener that resets one of the adapter's row states to 0, chosen by the position captured
 * when the listener was made, then refreshes the list.
 */
package com.tx.txalmanac.adapter;

import android.view.View;

class AlmanacInfoAdapter$3 implements View.OnClickListener {
            final AlmanacInfoAdapter adapter;
            final int position;

            AlmanacInfoAdapter$3(AlmanacInfoAdapter adapter, int position) {
                this.adapter = adapter;
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                if (position == 0) {
                    adapter.marryState = 0;
                } else if (position == 1) {
                    adapter.kaiyeState = 0;
                } else if (position == 2) {
                    adapter.banjiaState = 0;
                } else if (position == 3) {
                    adapter.allState = 0;
                }
                // notifyDataSetChanged rebinds every row so the views can show the new state. It
                // runs even when position is outside 0 to 3.
                adapter.notifyDataSetChanged();
            }
        }
