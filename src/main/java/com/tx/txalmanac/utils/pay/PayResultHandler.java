/*
 * Handler that turns an Alipay result message into a PayCallback call. It is built in
 * AlipayManager's field initializer with no Looper, so it binds to the Looper of the thread that
 * creates the manager, and the callbacks run there. A status of "9000" goes to onSuccess with the
 * raw map and result info. Any other status, null included, goes to onError.
 */
package com.tx.txalmanac.utils.pay;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.dh.commonutilslib.LogUtils;

import java.util.Map;

class PayResultHandler extends Handler {
     final AlipayManager manager;

     PayResultHandler(AlipayManager alipayManager){
        manager=alipayManager;
    }
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Only messages sent by AlipayRequestTask use what = 1; other codes fall to default
            // and are ignored.
            case 1: {
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                String resultInfo = payResult.getResultInfo();
                String resultStatus = payResult.getResultStatus();
                LogUtils.log("tag", "resultStatus:" + resultStatus);
                LogUtils.log("tag", "resultInfo:" + resultInfo);
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    // With no callback set, the result is only logged.
                    if (manager.callback != null) {
                        manager.callback.onSuccess(resultStatus, (Map<String, String>) msg.obj, resultInfo);
                    }
                } else {
                    if (manager.callback != null) {
                        manager.callback.onError(resultStatus);
                    }
                }
                break;
            }
            default:
                break;
        }
    }
}
