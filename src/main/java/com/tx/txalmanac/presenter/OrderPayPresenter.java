/*
 * Drives the payment steps against AlmanacApi: fetching an order, fetching pay info, launching
 * payment, listing pay types, and selecting or applying coupons. Each method starts one request
 * registered with addSubscription, parses the body with Gson or org.json, and reports the result
 * to OrderPayView. Values the server never receives, such as payType, the order detail and the
 * extra strings, travel through the callback closures back to the view unchanged. requestPayInfo
 * and requestPayTypes accept the FFSMOrderInfoDetail and PayInfo types that earlier callbacks
 * deliver.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.mvp.BasePresenter;
import com.dh.commonlibrary.net.RequestCallback;
import com.dh.commonutilslib.ScaleCalculator;
import com.google.gson.Gson;
import com.tx.txalmanac.bean.BaseCSItem;
import com.tx.txalmanac.bean.CouponSelectData;
import com.tx.txalmanac.bean.FFSMOrderInfoDetail;
import com.tx.txalmanac.bean.PayInfo;
import com.tx.txalmanac.bean.WxPayBean;
import com.tx.txalmanac.net.AlmanacApi;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends the BasePresenter imported from the common library, not the one in this package, so view
 * and addSubscription come from that class.
 */
public class OrderPayPresenter extends BasePresenter<OrderPayView> implements UserSelectContract {
    /**
     * payType is not sent with the request; it comes back unchanged beside the parsed order in
     * onGetOrderInfoSuccess.
     */
    public void queryOrderInfo(String id, final int payType){
       addSubscription(AlmanacApi.getOrderInfo(id, new RequestCallback<String>() {
           @Override
           public void onStart() {

           }

           @Override
           public void onError(int code, String msg) {
            view.onGetOrderInfoFailed(code, msg);
           }

           @Override
           public void onSuccess(String data) {
            FFSMOrderInfoDetail mOrderInfo = new Gson().fromJson(data, FFSMOrderInfoDetail.class);
            view.onGetOrderInfoSuccess(mOrderInfo, payType);
           }
       }));
    }

    /**
     * Only channel is sent; mOrderInfo is handed back together with the parsed PayInfo.
     */
    public void requestPayInfo(String channel, final FFSMOrderInfoDetail mOrderInfo){
        addSubscription(AlmanacApi.getPayInfo(channel, new RequestCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(int code, String msg) {
                view.onPayInfoFailed(code, msg);
            }

            @Override
            public void onSuccess(String data) {
                PayInfo payInfo = new Gson().fromJson(data, PayInfo.class);
                view.onPayInfoSuccess(payInfo, mOrderInfo);
            }
        }));
    }

    /**
     * resp is never sent to the server. It is only handed back through onAliPayOrderSuccess.
     */
    public void createPayOrder(String orderId, String userId, int platform,  String deviceId, final float price, final float favorable, final String financialtype,
                           final String resp){
        // price and favorable go to launchPay as floats, together with the order, user, platform,
        // device and financial type.
        addSubscription(AlmanacApi.launchPay(orderId, userId, platform, deviceId, price, favorable, financialtype, new RequestCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(int code, String msg) {
                view.onPayOrderFailed(code, msg);
            }

            @Override
            public void onSuccess(String data) {
                // A JSONException is raised when the body is not a JSON object or has no "payinfo"
                // object. In that case the raw body goes to onAliPayOrderSuccess, not to
                // onPayOrderFailed.
                try {
                    JSONObject object = new JSONObject(data);
                    JSONObject wxInfo = object.getJSONObject("payinfo");
                    // The payinfo object is turned back into a JSON string so that Gson can map it
                    // onto WxPayBean.
                    WxPayBean wxPayBean = new Gson().fromJson(wxInfo.toString(), WxPayBean.class);
                    view.onWxPayOrderSuccess(wxPayBean);
                } catch (JSONException e) {
                    view.onAliPayOrderSuccess(data, resp);
                }
            }
        }));
    }

    /**
     * page and limit are forwarded as strings, and payInfo is only handed back with the result.
     */
    public void requestPayTypes(String page, String limit, final PayInfo payInfo){
        addSubscription(AlmanacApi.getDataBlockPageLimited(String.valueOf(page), String.valueOf(limit), new RequestCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(int code, String msg) {
                view.onPayTypesFailed(code, msg);
            }

            @Override
            public void onSuccess(String data) {
                try {
                    // The body has to be a JSON array, which is passed to
                    // ScaleCalculator.parseList with BaseCSItem as the target type.
                    ArrayList<BaseCSItem> baseCSItems = ScaleCalculator.parseList(new JSONArray(data), BaseCSItem.class);
                    view.onPayTypesSuccess(baseCSItems, payInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A body that is not a JSON array reaches the view as a failure with code -1,
                    // the same callback that a network error uses.
                    view.onPayTypesFailed(-1, "数据出错了");
                }
            }
        }));
    }

    /**
     * extra is passed through unchanged to onCouponSuccess.
     */
    public void requestCoupon(int fm, String sm, final FFSMOrderInfoDetail orderInfo, final String... extra){
        // This overload takes an int and a String and calls selectCoupon; the other overload,
        // which takes a String order id, calls employCoupon.
        addSubscription(AlmanacApi.selectCoupon(fm, sm, new RequestCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(int code, String msg) {
                // Codes 20000 and 20002 produce no callback at all. Any other error code reaches
                // onCouponSuccess with null coupon data and the same orderInfo and extra.
                if(code != 20000 && code != 20002) {
                    view.onCouponSuccess(null, orderInfo, extra);
                }
            }

            @Override
            public void onSuccess(String data) {
                CouponSelectData couponSelectData = new Gson().fromJson(data, CouponSelectData.class);
                view.onCouponSuccess(couponSelectData, orderInfo, extra);
            }
        }));
    }

    /**
     * Applies couponCode to orderId. On success the body is ignored and only orderInfo and extra
     * come back; a failure also carries the code and message.
     */
    public void requestCoupon(String orderId, String couponCode, final FFSMOrderInfoDetail orderInfo, final String... extra){
        addSubscription(AlmanacApi.employCoupon(orderId, couponCode, new RequestCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(int code, String msg) {
                view.onCouponFailed(code, msg, orderInfo, extra);
            }

            @Override
            public void onSuccess(String data) {
                view.onUseCouponSuccess(orderInfo, extra);
            }
        }));
    }
}
