package com.tx.txalmanac.enums;

/**
 * Kind of a paid order; TEST is the paid reading ("测算") order.
 */
public enum OrderType {
    TEST(1);

    private final int type;

    OrderType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
