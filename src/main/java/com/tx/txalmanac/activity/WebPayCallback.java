/*
 * Receives the Alipay result for one order. On success it shows loading and starts the status poll
 * with count 1, using the order number captured at construction rather than the one passed to
 * onSuccess; on error it only shows a failure toast.
 */
package com.tx.txalmanac.activity;

import com.dh.commonlibrary.utils.LoadingUtils;
import com.dh.commonutilslib.ToastUtils;
import com.tx.txalmanac.presenter.OrderPayPresenter;
import com.tx.txalmanac.utils.pay.PayCallback;

import java.util.Map;

class WebPayCallback implements PayCallback {
    final WebActivity activity;
    final String orderSn;

    WebPayCallback(WebActivity activity, String orderSn) {
        this.activity = activity;
        this.orderSn = orderSn;
    }

    @Override
    public void onSuccess(String resultStatus, Map<String, String> tradeInfo, String orderSn) {
        LoadingUtils.showWithMessage(activity,"订单支付状态确认中",true);
        ((OrderPayPresenter)activity.presenter).queryOrderInfo(this.orderSn,1);
    }

    @Override
    public void onError(String errorMessage) {
        ToastUtils.show(this.activity,"支付失败");
    }
}
