package com.tx.txalmanac.callback;

/**
 * The host of the city pages: the page colour changed, the list became empty, or an item was
 * chosen.
 */
public interface LoadListener<T> {
    void onPageChanged(int color);

    void onEmpty();

    void selectCity(T item);
}
