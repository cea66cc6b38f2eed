/*
 * Declares an interface with no methods, so implementing it adds only a shared type.
 */
package com.tx.txalmanac.bean;

public interface BaseOrderDetailInfo {
}
