/*
 * Parses a reply body as a JSON array into a list of BaseCSItem and hands it to the presenter's
 * view. Network errors and unparsable bodies both end in showCsError.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.net.NetCallback;
import com.dh.commonutilslib.ScaleCalculator;
import com.tx.txalmanac.bean.BaseCSItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

class CsCallback3 implements NetCallback<String> {
    final CsPresenter3 presenter;

    CsCallback3(CsPresenter3 csPresenter) {
        this.presenter = csPresenter;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onError(int i, String str) {
        this.presenter.view.showCsError(i, str);
    }

    @Override
    public void onSuccess(String str) {
        try {
            // The body must be a top-level array. An object or malformed body throws JSONException
            // and goes to the catch.
            ArrayList<BaseCSItem> arrayList = ScaleCalculator.parseList(new JSONArray(str), BaseCSItem.class);
            this.presenter.view.showCsItems(arrayList);
        } catch (JSONException e) {
            e.printStackTrace();
            // A parse failure is reported with code -1 and the exception message.
            this.presenter.view.showCsError(-1, e.getMessage());
        }
    }
}
