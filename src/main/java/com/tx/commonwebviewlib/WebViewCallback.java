/*
 * Contract for the screen hosting WebViewCommonFragment; a host that implements it is adopted in
 * onAttach and receives pay, share-URL and reload events, while onFaviconReceived defaults to
 * nothing.
 */
package com.tx.commonwebviewlib;

/**
 * 承载WebViewCommonFragment的界面实现：网页通过JS桥发起的支付、分享，以及网页的标题
 */
public interface WebViewCallback {
    /**
     * 网页发起微信支付
     */
    void onWxPay(String order_sn);

    /**
     * 网页发起支付宝支付
     */
    void onAliPay(String order_sn);

    /**
     * 网页给出分享链接
     */
    void onShareUrl(String url);

    /**
     * 网页重新加载
     */
    void onReload();

    void onReceivedTitle(String title);

    /**
     * 网页请求了图标，默认不处理
     */
    default void onFaviconReceived(String url) {
    }
}
