/*
 * A view contract adding one callback that receives a ConfirmPositionBean.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.mvp.MvpView;
import com.tx.txalmanac.bean.ConfirmPositionBean;

public interface IConfirmPositionView extends MvpView {
    void showConfirmPosition(ConfirmPositionBean data);
}
