/*
 * Empty interface that only inherits the members of AlarmPresenterContract4.
 */
package com.tx.txalmanac.presenter;

public interface AlarmPresenterContract extends AlarmPresenterContract4 {
}
