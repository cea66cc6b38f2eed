/*
 * Handles the network fallback for observe weather. A reply body is handed to the presenter's
 * loadObserveData for parsing and caching, and an error goes straight to the view.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.net.RequestCallback;

class ObserveNetCallback implements RequestCallback<String> {
    final CacheObserveCallback owner;

    ObserveNetCallback(final CacheObserveCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onError(final int n, final String s) {
        this.owner.presenter.view.onWeatherError(n, s);
    }

    @Override
    public void onSuccess(final String s) {
        this.owner.presenter.loadObserveData(s);
    }
}
