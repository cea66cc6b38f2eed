/*
 * Callbacks a view implements to receive the results of order-payment requests: loading the order,
 * placing a WeChat or Alipay payment order, the pay info, the pay types, and coupons. The failure
 * callbacks report an error code and a message.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.mvp.MvpView;
import com.tx.txalmanac.bean.BaseCSItem;
import com.tx.txalmanac.bean.CouponSelectData;
import com.tx.txalmanac.bean.FFSMOrderInfoDetail;
import com.tx.txalmanac.bean.PayInfo;
import com.tx.txalmanac.bean.WxPayBean;

import java.util.ArrayList;

public interface OrderPayView extends MvpView {
    void onGetOrderInfoSuccess(FFSMOrderInfoDetail orderInfoDetail, int payType);

    void onGetOrderInfoFailed(int errCode, String msg);

    void onWxPayOrderSuccess(WxPayBean wxPayBean);

    void onAliPayOrderSuccess(String msg, String str);

    /**
     * The only failure callback for placing a payment order, with either WeChat or Alipay.
     */
    void onPayOrderFailed(int errCode, String msg);

    void onPayInfoSuccess(PayInfo payInfo, FFSMOrderInfoDetail orderInfoDetail);

    void onPayInfoFailed(int errCode, String msg);

    void onUseCouponSuccess(FFSMOrderInfoDetail mOrderInfo, String... extra);

    /**
     * Unlike the other failure callbacks, it also takes the order and the extra strings that the
     * coupon success callbacks receive.
     */
    void onCouponFailed(int errCode, String msg, FFSMOrderInfoDetail mOrderInfo, String... extra);

    void onPayTypesSuccess(ArrayList<BaseCSItem> details, PayInfo payInfo);

    void onPayTypesFailed(int errCode, String msg);

    void onCouponSuccess(CouponSelectData couponSelectData, FFSMOrderInfoDetail mOrderInfo, String... extra);

}
