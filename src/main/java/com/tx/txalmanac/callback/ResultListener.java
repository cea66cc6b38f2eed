package com.tx.txalmanac.callback;

/**
 * Told about a long press on a list item (the item, or its view).
 */
public interface ResultListener {
    void onItemLongClick(Object item);
}
