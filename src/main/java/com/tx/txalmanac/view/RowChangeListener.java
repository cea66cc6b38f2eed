/*
 * Receives the new row index when MyViewGroupLimitRow wraps children.
 */
package com.tx.txalmanac.view;

public interface RowChangeListener {
    void onRowChanged(int row);
}
