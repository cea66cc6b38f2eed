/*
 * Holds the single WeatherClient, created when getInstance first touches this class.
 */
package com.tx.txalmanac.net.weather;

class InstanceHolder {
    static  final WeatherClient INSTANCE = new WeatherClient();
}
