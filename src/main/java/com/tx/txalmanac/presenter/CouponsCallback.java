/*
 * Parses the reply to OrderPresenter.loadCoupons with Gson into CouponSelectData and passes it to
 * the view's onCouponsLoaded.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.net.RequestCallback;
import com.google.gson.Gson;
import com.tx.txalmanac.bean.CouponSelectData;

class CouponsCallback implements RequestCallback<String>
{

    final OrderPresenter owner;

    CouponsCallback(OrderPresenter orderPresenter)
    {
        owner = orderPresenter;
    }

    @Override
    public void onSuccess(final String json)
    {
        Gson gson = new Gson();
        CouponSelectData data = gson.fromJson(json, CouponSelectData.class);
        owner.view.onCouponsLoaded(data);
    }

    @Override
    public void onError(final int code, final String msg)
    {
        // Failure reuses onCouponsLoaded with null, so the view sees no error code or message.
        owner.view.onCouponsLoaded(null);
    }

    @Override
    public void onStart()
    {

    }
}
