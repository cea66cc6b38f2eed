package com.tx.commonwebviewlib;

/**
 * 常用控件id对象
 */
public final class WebViewIds {
    /**
     * Each constant names a view id in the common web view layout, so callers can use these names
     * instead of R.id. Some are R.id references and some are literal ints.
     */
    public static final int webView = R.id.webView;
    public static final int fl_web_container = 2131297314;
    public static final int ll_web_root = 2131297446;
    public static final int iv_web_back = R.id.iv_web_back;
    public static final int iv_web_forward = R.id.iv_web_forward;
    public static final int tv_web_title = 2131297492;
    public static final int layout_error_page = R.id.layout_error_page;
    public static final int layout_web_nav = R.id.layout_web_nav;
    public static final int layout_web_back = R.id.layout_web_back;
    public static final int layout_web_forward = R.id.layout_web_forward;
    public static final int layout_web_refresh = R.id.layout_web_refresh;
    public static final int progressbar_loading = R.id.progressbar_loading;
    public static final int tv_retry = R.id.tv_retry;
}
