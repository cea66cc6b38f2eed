/*
 * Holds the order serial number that PayLauncher passes on to OrderPayController.
 */
package com.tx.txalmanac.utils;

public class OrderSnHolder {

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public String getOrderSn() {
        return orderSn;
    }

    private String orderSn;
    private float priceRatio = -1;
}
