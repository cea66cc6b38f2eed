/*
 * Re-exposes the common web view layout's R.layout id as a constant.
 */
package com.tx.commonwebviewlib;

/**
 * 常用布局id对象
 */
public final class LayoutIds {
    public static final int layout_common_webview = R.layout.layout_common_webview;
}
