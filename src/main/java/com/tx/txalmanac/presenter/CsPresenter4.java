package com.tx.txalmanac.presenter;

import com.tx.txalmanac.net.AlmanacApi;

public class CsPresenter4 extends BasePresenter<CsDataView> implements CityView {
    /**
     * Both strings go to the API unchanged, and CsCallback4 reshapes the result.
     */
    public void loadCs(String count, String city) {
        addSubscription(AlmanacApi.getDataBlockPageByBid(count,city, new CsCallback4(this)));
    }
}
