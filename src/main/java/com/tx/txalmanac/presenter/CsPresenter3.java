/*
 * Presenter that requests Cs items for a type and month over the network, with CsCallback3
 * receiving the result. It also preloads almanac data around a list position into a cache owned by
 * the caller, as a background task.
 */
package com.tx.txalmanac.presenter;

import android.util.SparseArray;

import com.dh.commonutilslib.ThreadUtils;
import com.tx.txalmanac.bean.AlmanacData;
import com.tx.txalmanac.net.AlmanacApi;

public class CsPresenter3 extends BasePresenter<CsView> implements CsPresenterContract {

    public void loadCsItems(final String typeStr, final String monthStr) {
        this.addSubscription(AlmanacApi.loadCsItems(typeStr, monthStr, new CsCallback3(this)));
    }

    /**
     * 预加载周围的日期
     *
     * @param index
     * @param almanacCaches
     */
    public void preloadAlmanac(final int index, final SparseArray<AlmanacData> almanacCaches) {
        // The cache is written from the worker thread; PreloadAlmanacTask notifies the view once
        // all three entries are stored.
        ThreadUtils.execute(new PreloadAlmanacTask(this, index, almanacCaches));
    }
}
