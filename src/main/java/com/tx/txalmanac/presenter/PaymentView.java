package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.mvp.MvpView;
import com.tx.txalmanac.bean.BaseCSItem;
import com.tx.txalmanac.bean.CouponSelectData;
import com.tx.txalmanac.bean.FFSMOrderInfoDetail;
import com.tx.txalmanac.bean.PayInfo;
import com.tx.txalmanac.bean.WxPayBean;

import java.util.ArrayList;

/**
 * Callbacks arrive after network requests. BasePresenter nulls the view on detach, so
 * implementations are only called while attached.
 */
public interface PaymentView extends MvpView {
    void onOrderLoaded(FFSMOrderInfoDetail orderInfoDetail, int payType);

    void onOrderFailed(int errCode, String msg);

    void onWxPayLoaded(WxPayBean wxPayBean);

    /**
     * Called when the launch-pay body has no parsable "payinfo" object. It receives the raw body
     * and the caller's resp string.
     */
    void onWxPayRawResult(String msg, String str);

    void onWxPayFailed(int errCode, String msg);

    void onPayInfoLoaded(PayInfo payInfo, FFSMOrderInfoDetail orderInfoDetail);

    void onPayInfoFailed(int errCode, String msg);

    void onPaySuccess(FFSMOrderInfoDetail mOrderInfo, String... extra);

    void onPayFailed(int errCode, String msg, FFSMOrderInfoDetail mOrderInfo, String... extra);

    void onCsItemsLoaded(ArrayList<BaseCSItem> details, PayInfo payInfo);

    void onCsItemsFailed(int errCode, String msg);

    /**
     * couponSelectData is null when the coupon request fails with any code other than 20000 or
     * 20002.
     */
    void onCouponLoaded(CouponSelectData couponSelectData, FFSMOrderInfoDetail mOrderInfo, String... extra);

}
