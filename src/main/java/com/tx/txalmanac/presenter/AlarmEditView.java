/*
 * Adds no methods of its own to AlarmPresenterContract4.
 */
package com.tx.txalmanac.presenter;

public interface AlarmEditView extends AlarmPresenterContract4 {
}
