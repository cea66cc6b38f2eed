/*
 * Holder that keeps one MonthYsView on top of BaseHolder.
 */
package com.tx.txalmanac.adapter;

import com.tx.txalmanac.view.MonthYsView;

class MonthYsHolder extends BaseHolder {

	MonthYsView monthYsView;
}
