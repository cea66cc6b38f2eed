/*
 * Position listener that records the chosen position on the adapter, redraws the list, and tells
 * the adapter's changeListener which case applies.
 */
package com.tx.txalmanac.adapter;

import com.tx.txalmanac.callback.PositionListener;

class AlmanacInfoAdapter$8 implements PositionListener {
        final AlmanacInfoAdapter adapter;

        AlmanacInfoAdapter$8(AlmanacInfoAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onPositionChanged(int position) {
            // Only 0 to 3 update selectedPosition. Any other value leaves it unchanged but is
            // still passed on below.
            switch (position) {
                case 0:
                    adapter.selectedPosition = 0;
                    break;
                case 1:
                    adapter.selectedPosition = 1;
                    break;
                case 2:
                    adapter.selectedPosition = 2;
                    break;
                case 3:
                    adapter.selectedPosition = 3;
                    break;
            }
            adapter.notifyDataSetChanged();
            if (adapter.changeListener != null) {
                // The first argument is 2 when users is null or empty and 3 otherwise, so position
                // 1 with no users sends onChanged(2, 1).
                if (adapter.users == null || adapter.users.size() == 0) {
                    adapter.changeListener.onChanged(2, position);
                } else {
                    adapter.changeListener.onChanged(3, position);
                }
            }
        }
    }
