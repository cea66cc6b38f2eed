/*
 * Issues the record screen's requests, registering each with addSubscription and a callback that
 * reports to this presenter's view.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.mvp.BasePresenter;
import com.tx.txalmanac.net.AlmanacApi;

public class CsRecordPresenter extends BasePresenter<CsRecordView> implements CsRecordPresenterContract
{

    public void loadCsRecords(int current, int pageSize, int merId)
    {
        // The first argument is fixed at 1; current, pageSize and merId pass through as given.
        addSubscription(
                AlmanacApi.getMyOrders(1, current, pageSize, merId, new CsRecordCallback(this)));
    }

    public void verifyOrderSn(String orderSn)
    {
        addSubscription(AlmanacApi.deleteFfsmUser(orderSn, new VerifyCallback(this, orderSn)));
    }
}
