package com.tx.commonwebviewlib;

/**
 * 空的骨架
 */
public final class EmptyHolder {
}
