package com.tx.txalmanac.presenter;

/**
 * 主功能分类信息
 */

public interface CategoryContract2 {
}
