/*
 * Copies the builder's values, creates an OrderPayController on start, and forwards result codes,
 * state reset and release to it.
 */
package com.tx.txalmanac.utils;

import android.app.Activity;

import com.tx.txalmanac.bean.CommonBean;
import com.tx.txalmanac.callback.OrderListener;

public class PayLauncher {
    private OrderSnHolder orderParams;
    private int businessType;
    private int orderType;
    private Activity activity;

    private OrderPayController payHandler;

    public PayLauncher(PayBuilder builder) {
        this.orderParams = builder.orderParams;
        businessType = builder.getBusinessType();
        orderType = builder.getOrderType();
        activity = builder.getActivity();

    }

    /**
     * Each call creates a new controller and replaces payHandler, so only the latest controller
     * receives the forwarded calls.
     */
    public void start(OrderListener listener) {
        payHandler = new OrderPayController(businessType, orderType, activity, orderParams, listener);
        payHandler.startPay();
    }

    public void clearState() {
        if (payHandler != null) {
            payHandler.resetState();
        }
    }

    /**
     * Before start, payHandler is null and forwarded calls are dropped.
     */
    public void onPayResult(CommonBean commonBean){
        if(payHandler!=null){
            payHandler.onPayResult(commonBean);
        }
    }

    public void release() {
        if(payHandler!=null){
            payHandler.release();
        }
    }
}
