/*
 * Receives WeChat Pay results, turns each one into a CommonBean code posted on the default
 * EventBus, then finishes itself. Both the launching intent and any intent delivered to a reused
 * instance are passed to the SDK, which calls onResp.
 */
package com.tx.txalmanac.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tx.txalmanac.bean.CommonBean;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {	
	
	private IWXAPI api;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    	api = WXAPIFactory.createWXAPI(this, "WX_PAY_APP_ID_PLACEHOLDER");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// Only pay responses post an event. ERR_OK posts 15, ERR_USER_CANCEL posts 17, and
		// ERR_AUTH_DENIED or any other code posts 16, so subscribers see exactly one event per
		// payment result.
		if(resp.getType()== ConstantsAPI.COMMAND_PAY_BY_WX){
			switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				EventBus.getDefault().post(new CommonBean(16));
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				EventBus.getDefault().post(new CommonBean(17));
				break;
			case BaseResp.ErrCode.ERR_OK:
				EventBus.getDefault().post(new CommonBean(15));
				break;
			default:
				EventBus.getDefault().post(new CommonBean(16));
				break;
			}
		}

		finish();
	}
}
