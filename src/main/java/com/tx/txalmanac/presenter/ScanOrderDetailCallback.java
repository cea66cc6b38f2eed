package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.net.RequestCallback;
import com.google.gson.Gson;
import com.tx.txalmanac.bean.FFSMOrderInfoDetail;

class ScanOrderDetailCallback implements RequestCallback<String>
{
    final ScanPresenter owner;
    final int type;
    final boolean flag;
    final String[] extras;

    ScanOrderDetailCallback(ScanPresenter scanPresenter, int type, boolean refresh,
                            String[] ss)
    {
        owner = scanPresenter;
        this.type = type;
        flag = refresh;
        extras = ss;
    }

    @Override
    public void onSuccess(String resultStr)
    {
        Gson gson = new Gson();
        FFSMOrderInfoDetail data = gson.fromJson(resultStr, FFSMOrderInfoDetail.class);
        owner.view.onOrderDetailLoaded(data, type, flag, extras);
    }

    @Override
    public void onError(
            int code, String msg)
    {
        owner.view.onFailure(code, msg);
    }

    @Override
    public void onStart()
    {

    }
}
