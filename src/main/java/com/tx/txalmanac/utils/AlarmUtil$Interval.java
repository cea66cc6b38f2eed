/*
 * Durations in milliseconds, each built from the one before: SECOND 1000, MINUTE 60000, HOUR
 * 3600000.
 */
package com.tx.txalmanac.utils;

/**
 * 时长
 */
public enum AlarmUtil$Interval {
    SECOND(1000),
    MINUTE(SECOND.millis() * 60),
    HOUR(MINUTE.millis() * 60),
    ;

    private long millis;
    public long millis() {
        return millis;
    }
    AlarmUtil$Interval(long millis) {
        this.millis = millis;
    }
}
