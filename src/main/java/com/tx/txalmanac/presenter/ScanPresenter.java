/*
 * Issues the scan screen's requests. Most methods build a callback that holds this presenter plus
 * the context the view wants back, such as type, flag or the varargs strings, and register the
 * AlmanacApi call through addSubscription. scanCode instead runs a ScanTask through
 * ThreadUtils.runAsync, and that task calls HttpUtils.request on the given url.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonutilslib.ThreadUtils;
import com.tx.txalmanac.bean.BaseOrderDetailInfo;
import com.tx.txalmanac.net.AlmanacApi;

import java.util.Map;

public class ScanPresenter extends AppBasePresenter<ScanView> implements ScanPresenterContract
{
    public void checkOrder(String orderId, int state, boolean flag)
    {
        // State becomes the callback's type and comes back in onCheckResult, while flag comes back
        // only on failure.
        addSubscription(AlmanacApi.bindOrder(orderId, new CheckOrderCallback(this, flag, state)));
    }

    public void loadOrderDetail(String orderSn, int type, boolean flag, String... params)
    {
        addSubscription(
                AlmanacApi.getOrderInfo(orderSn, new ScanOrderDetailCallback(this, type, flag,
                                                                             params)));
    }

    public void loadItems(String orderSn, String... params)
    {
        // Requests pay info for orderSn via AlmanacApi.getPayInfo; the reply arrives at
        // onPayInfoLoaded with params.
        addSubscription(AlmanacApi.getPayInfo(orderSn, new ScanPayInfoCallback(this, params)));
    }

    public void checkOrderStatus(String orderSn)
    {
        addSubscription(AlmanacApi.updateDiscount(orderSn, new OrderStatusCallback(this, orderSn)));
    }

    public void scanCode(String url, Map<String, String> params, boolean showLoading)
    {
        ThreadUtils.runAsync(new ScanTask(this, url, params, showLoading));
    }

    public void loadOrderItems(String eid, String orderSn, BaseOrderDetailInfo info,
                               String... params)
    {
        addSubscription(
                AlmanacApi.getDataBlockPageLimited(String.valueOf(eid), String.valueOf(orderSn),
                                                   new ScanItemsCallback(this, info, params)));
    }

    public void requestWxPay(String time, String noncestr, int hasphone, String sign,
                             float coupon_price, float pay_price, String order, String dummy)
    {
        // The last argument is kept as the order number that onWxPayLoaded and onPayFallback
        // receive.
        addSubscription(
                AlmanacApi.launchPay(time, noncestr, hasphone, sign, coupon_price, pay_price, order,
                                     new ScanWxPayCallback(this, dummy)));
    }
}
