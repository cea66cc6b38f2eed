/*
 * The view that CsCallback reports to: showCsItems receives the parsed items, and showCsError
 * receives a request error code or -1.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.mvp.MvpView;
import com.tx.txalmanac.bean.BaseCSItem;

import java.util.List;

public interface CsView extends MvpView {

    void onCsLoaded(int i);

    public void showCsItems(List<BaseCSItem> data);
    public void showCsError(int errorCode,String errorMsg);

}
