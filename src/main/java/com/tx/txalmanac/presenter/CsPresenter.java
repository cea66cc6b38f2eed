/*
 * Loads the data blocks for a bid and subId through AlmanacApi. CsCallback handles the result, and
 * the request's subscription is kept on the presenter.
 */
package com.tx.txalmanac.presenter;

import com.tx.txalmanac.net.AlmanacApi;

import rx.Subscription;

public class CsPresenter extends BasePresenter<CsView> implements ICsPresenter {



    @Override
    public void loadCsItems(String bid, String subId) {
        Subscription subscription = AlmanacApi.getDataBlockPageByBid(bid,subId,new CsCallback(this));
        addSubscription(subscription);
    }
}
