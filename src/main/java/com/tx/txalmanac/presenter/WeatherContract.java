package com.tx.txalmanac.presenter;

/**
 * Empty marker interface with no members.
 */
public interface WeatherContract {
}
