/*
 * Passes a successful white-list reply to parseWhiteList and reports network errors to the
 * presenter's view.
 */
package com.tx.commonwebviewlib.presenter;

import com.dh.commonlibrary.net.RequestCallback;

/**
 * 请求网络白名单的回调
 */
class WhiteListNetCallback implements RequestCallback<String> {
    final WebWhiteListPresenter presenter;

    WhiteListNetCallback(WebWhiteListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(String s) {
        // Caching is on here, unlike the cached-data parse, so fresh data replaces the stored row.
        presenter.parseWhiteList(s, true);
    }

    @Override
    public void onError(int status, String message) {
        presenter.view.showError(status, message);
    }
}
