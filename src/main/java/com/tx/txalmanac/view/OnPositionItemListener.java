/*
 * Callback handing the listener the selected PositionItem.
 */
package com.tx.txalmanac.view;

public interface OnPositionItemListener {
    void onItemSelected(PositionItem item);
}
