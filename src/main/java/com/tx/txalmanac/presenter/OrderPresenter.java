/*
 * Issues the order screen's network requests. Each public method pairs one AlmanacApi call with a
 * callback class bound to this presenter and registers the request through addSubscription. That
 * callback reads the reply and reports to the OrderView; loadOrderDetail's type comes back with
 * its result.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.mvp.BasePresenter;
import com.tx.txalmanac.net.AlmanacApi;

public class OrderPresenter extends BasePresenter<OrderView> implements OrderPresenterContract
{
    public void loadOrderDetail(String orderSn, int type)
    {
        addSubscription(AlmanacApi.getOrderInfo(orderSn, new LoadOrderDetailCallback(this, type)));
    }

    public void loadItems(String eid, String orderSn)
    {
        // String.valueOf on values that are already strings changes nothing, except that a null
        // argument becomes the text "null".
        addSubscription(
                AlmanacApi.getDataBlockPageLimited(String.valueOf(eid), String.valueOf(orderSn),
                                                   new LoadItemsCallback(this)));
    }

    public void requestWxPay(String time, String noncestr, int hasphone, String sign,
                             float coupon_price, float pay_price, String order)
    {
        addSubscription(
                AlmanacApi.launchPay(time, noncestr, hasphone, sign, coupon_price, pay_price, order,
                                     new WxPayCallback(this)));
    }

    public void loadCoupons(int index, String order)
    {
        addSubscription(AlmanacApi.selectCoupon(index, order, new CouponsCallback(this)));
    }

    public void cancelOrder(String ordersn, String couponId)
    {
        // Sends ordersn and couponId through AlmanacApi.employCoupon; CancelOrderCallback reads
        // the reply.
        addSubscription(
                AlmanacApi.employCoupon(ordersn, couponId, new CancelOrderCallback(this)));
    }

    public void loadPayInfo(String orderSn)
    {
        addSubscription(AlmanacApi.getPayInfo(orderSn, new PayInfoCallback(this)));
    }
}
