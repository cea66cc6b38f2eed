package com.tx.commonwebviewlib.presenter;

/**
 * 空的占位接口
 */
public interface WebViewPlaceholder {
}
