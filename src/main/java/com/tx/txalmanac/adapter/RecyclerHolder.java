package com.tx.txalmanac.adapter;

import android.support.v7.widget.RecyclerView;

/**
 * Holds the RecyclerView of one row.
 */
class RecyclerHolder {

	RecyclerView recyclerView;
}
