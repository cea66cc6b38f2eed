/*
 * Wraps the coupon lookup result; getFind returns null when the answer has no find object, and its
 * code stays null when missing.
 */
package com.tx.txalmanac.bean;

/**
 * Answer of the coupon lookup (v1/app.tx.coupon/select.html).
 */
public class CouponSelectData {
    private FindBean find;

    public FindBean getFind() {
        return find;
    }

    public static class FindBean {
        private String code;

        public String getCode() {
            return code;
        }
    }
}
