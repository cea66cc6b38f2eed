/*
 * Declares an empty interface with no methods; CompassView keeps a field of this type.
 */
package com.tx.txalmanac.view;

public interface CompassCallback {

}
