/*
 * Receives results from OrderPresenter's callbacks, with a separate success method for each kind
 * of reply.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.mvp.MvpView;
import com.tx.txalmanac.bean.BaseCSItem;
import com.tx.txalmanac.bean.CouponSelectData;
import com.tx.txalmanac.bean.FFSMOrderInfoDetail;
import com.tx.txalmanac.bean.PayInfo;
import com.tx.txalmanac.bean.WxPayBean;

import java.util.ArrayList;

public interface OrderView extends MvpView
{
    /**
     * Used by LoadItemsCallback, both for request errors and for a body that is not a JSON array
     * (code -1).
     */
    void onFailure(int code, String msg);

    void onFailureWithType(int code, String msg, int type);

    /**
     * Also called with null when the coupon request fails.
     */
    void onCouponsLoaded(CouponSelectData couponSelectData);

    void onOrderDetailLoaded(FFSMOrderInfoDetail detail, int type);

    void onPayInfoLoaded(PayInfo payInfo);

    void onWxPayInfoLoaded(WxPayBean wxPayBean);

    /**
     * Gets the whole pay response when it has no payinfo object.
     */
    void onRawPayResult(String raw);

    void onItemsLoaded(ArrayList<BaseCSItem> baseCSItems);

    void onWxPayFailed(int code, String msg);

    void onOperationDone();

    void onCancelFailed(int code, String msg);

    void onPayInfoFailed(int code, String msg);
}
