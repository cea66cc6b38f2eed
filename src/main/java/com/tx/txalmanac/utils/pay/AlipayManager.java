/*
 * Starts an Alipay payment on a new thread and keeps the caller's callback. PayResultHandler
 * reports the result to that callback through the shared handler.
 */
package com.tx.txalmanac.utils.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;

public class AlipayManager {
    private int status = 0;
    PayCallback callback;
    /**
     * 用于支付操作
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new PayResultHandler(this);

    /**
     * @param orderInfo 订单参数
     */
    public void pay(Activity activity, String orderInfo, PayCallback mCallback) {
        // The callback is replaced, not queued: the handler reads it when a result arrives, so an
        // earlier payment still in flight reports to the newest callback.
        if (callback != null) {
            callback = null;
        }
        callback = mCallback;
        Runnable payRunnable = new AlipayRequestTask(this, activity, orderInfo);

        // payV2 blocks, so the request runs off the caller's thread.
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }
}
