/*
 * Collects the activity, order holder, order type and business type through setters that return
 * this for chaining; build copies them into a new PayLauncher.
 */
package com.tx.txalmanac.utils;

import android.app.Activity;

public class PayBuilder {
    public PayBuilder(Activity context) {
        this.activity = context;
    }
    private Activity activity;
    /**
     * Package-private, so PayLauncher reads it directly. If it is never set it stays null, and
     * startPay then returns at once.
     */
    OrderSnHolder orderParams;
    private int orderType;
    private int businessType;

    public Activity getActivity() {
        return activity;
    }

    public PayBuilder setOrderParams(OrderSnHolder orderParams) {
        this.orderParams = orderParams;
        return this;
    }

    public PayBuilder setOrderType(int orderType) {
        this.orderType = orderType;
        return this;
    }

    public int getOrderType() {
        return orderType;
    }

    public PayBuilder setBusinessType(int businessType) {
        this.businessType = businessType;
        return this;
    }

    public int getBusinessType() {
        return businessType;
    }

    public PayLauncher build() {
        return new PayLauncher(this);
    }

}
