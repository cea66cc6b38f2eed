/*
 * Receives results from ScanPresenter's callbacks and ScanTask. Each ScanPresenter request has its
 * own success method and its own failure method.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.mvp.MvpView;
import com.tx.txalmanac.bean.BaseCSItem;
import com.tx.txalmanac.bean.BaseOrderDetailInfo;
import com.tx.txalmanac.bean.FFSMOrderInfoDetail;
import com.tx.txalmanac.bean.PayInfo;
import com.tx.txalmanac.bean.ScanData;
import com.tx.txalmanac.bean.WxPayBean;

import java.util.ArrayList;

public interface ScanView extends MvpView
{
    void onFailure(int code, String msg);

    /**
     * Called by CheckOrderCallback with the flag given to checkOrder.
     */
    void onFailureWithFlag(int code, String msg, boolean refresh);

    void onOrderDetailLoaded(FFSMOrderInfoDetail detail, int type, boolean showLoading,
                             String... params);

    void onPayInfoLoaded(PayInfo payInfo, String... params);

    void onScanResult(ScanData data, boolean showLoading);

    void onWxPayLoaded(WxPayBean wxPayBean, String orderSn);

    /**
     * Gets the order number after checkOrderStatus receives exactly "true".
     */
    void onRawResult(String orderSn);

    /**
     * Gets the whole pay response when it has no payinfo object, along with the order number from
     * requestWxPay.
     */
    void onPayFallback(String raw, String orderSn);

    void onItemsLoaded(ArrayList<BaseCSItem> baseCSItems, BaseOrderDetailInfo info,
                       String... params);

    void onCheckResult(boolean ok, int state);

    void onPayInfoFailed(int code, String msg);

    void onScanFailed(int code, String msg, boolean showLoading);

    /**
     * Code -3 means the status reply was anything but "true".
     */
    void onStatusFailed(int code, String msg);

    void onItemsFailed(int code, String msg);

    void onWxPayFailed(int code, String msg);
}
