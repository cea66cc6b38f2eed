/*
 * Runnable that calls Alipay's payV2 with the order string and sends the result map to the
 * manager's handler as a message with what set to 1.
 */
package com.tx.txalmanac.utils.pay;

import android.app.Activity;
import android.os.Message;
import android.util.Log;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

class AlipayRequestTask implements Runnable {
     final AlipayManager manager;
     final Activity activity;
     final String orderInfo;

     AlipayRequestTask(AlipayManager alipayManager, Activity act, String o){
        manager=alipayManager;
        activity=act;
        orderInfo=o;
    }

    @Override
    public void run() {
        // 构造PayTask 对象
        PayTask alipay = new PayTask(activity);
        // 调用支付接口，获取支付结果
        Map<String, String> result = alipay.payV2(orderInfo, true);

        Log.i("msp", result.toString());
        // what = 1 is the only case PayResultHandler acts on; the map travels in obj.
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        // Delivery moves the result to the handler's thread before any callback runs.
        manager.handler.sendMessage(msg);
    }
}
