package com.tx.txalmanac.adapter;

/**
 * Common base of the fortune view holders (MonthYsHolder, QushiHolder, WeekYsHolder) that a list
 * row keeps in its tag. It carries nothing itself; each subclass adds its view.
 */
class BaseHolder {
}
