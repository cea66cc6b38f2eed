/*
 * Receives CsCallback4's reshaped CSData, or its error code and message.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.mvp.MvpView;
import com.tx.txalmanac.bean.CSData;

public interface CsDataView extends MvpView {
    void showErrorMessage(int code, String msg);

    void showCsData(CSData data);
}
