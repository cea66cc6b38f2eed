/*
 * The view that JieqiPresenter hands its list of terms to, with the next term flagged.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.mvp.MvpView;
import com.tx.txalmanac.bean.JieqiItemBean;

import java.util.List;

public interface JieqiView extends MvpView {

    public void showJieqi(List<JieqiItemBean> list);

}
