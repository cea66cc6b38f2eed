/*
 * Adds nothing of its own to AlarmPresenterContract4.
 */
package com.tx.txalmanac.presenter;

public interface AlarmBackgroundView extends AlarmPresenterContract4 {
}
