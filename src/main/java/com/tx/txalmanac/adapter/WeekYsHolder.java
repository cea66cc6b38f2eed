/*
 * Holder that keeps one WeekYsView, named weekView, on top of BaseHolder.
 */
package com.tx.txalmanac.adapter;

import com.tx.txalmanac.view.WeekYsView;

class WeekYsHolder extends BaseHolder {
	WeekYsView weekView;
}
