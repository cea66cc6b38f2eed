package com.tx.txalmanac.callback;

/**
 * Result of a location request: the place found, or the reason none was.
 */
public interface LocationListener {
    void onLocationPicked(double latitude, double longitude, String province, String city,
                          String district, String address, boolean once);

    void onAddressChanged(String errorMsg);
}
