/*
 * An empty interface: it declares no methods or constants.
 */
package com.tx.txalmanac.presenter;

public interface ContentContract {
}
