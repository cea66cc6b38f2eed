package com.tx.commonwebviewlib;

/**
 * 常用控件id对象
 */
public final class WebViewIds {
    /**
     * Each constant names a view id in the common web view layout, so callers can use these names
     * instead of R.id. Each is an R.id reference.
     */
    public static final int webView = R.id.webView;
    public static final int fl_web_container = R.id.fl_web_container;
    public static final int ll_web_root = R.id.ll_web_root;
    public static final int iv_web_back = R.id.iv_web_back;
    public static final int iv_web_forward = R.id.iv_web_forward;
    public static final int tv_web_title = R.id.tv_web_title;
    public static final int layout_error_page = R.id.layout_error_page;
    public static final int layout_web_nav = R.id.layout_web_nav;
    public static final int layout_web_back = R.id.layout_web_back;
    public static final int layout_web_forward = R.id.layout_web_forward;
    public static final int layout_web_refresh = R.id.layout_web_refresh;
    public static final int progressbar_loading = R.id.progressbar_loading;
    public static final int tv_retry = R.id.tv_retry;
}
