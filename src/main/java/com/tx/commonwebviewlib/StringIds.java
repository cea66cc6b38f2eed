/*
 * Re-exposes the load-failure string's R.string id as a constant.
 */
package com.tx.commonwebviewlib;

/**
 * 常用String对象
 */
public final class StringIds {
    public static final int s_load_failed = R.string.s_load_failed;
}
