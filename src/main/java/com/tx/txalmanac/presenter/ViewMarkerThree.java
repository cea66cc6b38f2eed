/*
 * Empty marker interface with no members.
 */
package com.tx.txalmanac.presenter;

public interface ViewMarkerThree {

}
