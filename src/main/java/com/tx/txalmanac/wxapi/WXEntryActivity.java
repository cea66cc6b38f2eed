/*
 * Receives WeChat callbacks. The launching intent, and any later one, is handed to the WeChat SDK,
 * which calls back onReq or onResp on this activity. A login (SendAuth) result either stores the
 * returned code in preferences or shows a toast on cancel or denial. Every other response type
 * posts a WxBean on the default EventBus. The activity finishes itself after each response.
 */
package com.tx.txalmanac.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.baidu.mobstat.IIgnoreAutoTrace;
import com.dh.commonlibrary.utils.LoadingDialogUtils;
import com.dh.commonutilslib.PreferenceHelper;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tx.txalmanac.bean.WxBean;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler, IIgnoreAutoTrace {
    private IWXAPI wxApi;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The API object is created and registered before handleIntent, so the SDK can dispatch
        // the launching intent to this handler.
        wxApi = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");
        wxApi.registerApp("WX_APP_ID_PLACEHOLDER");
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() pointing at the newest callback when a running instance is
        // reused.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {

        // Dismissed for every response, including the cases below that do nothing else.
        LoadingDialogUtils.dismissLoading();

        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            // Error codes other than these three are ignored, apart from closing the screen.
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    // Only the code is saved, under "wxcode". No event is posted on this path, so
                    // the code that started the login has to read it back through
                    // PreferenceHelper.
                    PreferenceHelper.getInstance().putString("wxcode", ((SendAuth.Resp) baseResp).code);
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    Toast.makeText(this, "登录取消", Toast.LENGTH_LONG).show();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    Toast.makeText(this, "登录取消", Toast.LENGTH_LONG).show();
                    break;

            }
        }else {
            EventBus.getDefault().post(new WxBean());
        }

        finish();
    }

}
