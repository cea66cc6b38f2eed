/*
 * Handles the reply to ScanPresenter.checkOrderStatus and keeps the order number, so that a
 * positive answer can pass it to onRawResult.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.net.RequestCallback;

class OrderStatusCallback implements RequestCallback<String>
{

    final ScanPresenter owner;
    final String orderSn;

    OrderStatusCallback(ScanPresenter sp, String orderSn)
    {
        owner = sp;
        this.orderSn = orderSn;
    }

    @Override
    public void onSuccess(String responseString)
    {
        // Only the exact text "true" counts; "TRUE", null or anything else gives onStatusFailed
        // with code -3 and an empty message.
        if ("true".equals(responseString))
        {
            owner.view.onRawResult(orderSn);
        }
        else
        {
            owner.view.onStatusFailed(-3, "");
        }
    }

    @Override
    public void onError(
            int code, String msg)
    {
        owner.view.onStatusFailed(code, msg);
    }

    @Override
    public void onStart()
    {

    }
}
