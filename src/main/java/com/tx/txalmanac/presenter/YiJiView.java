package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.mvp.MvpView;
import com.tx.txalmanac.bean.YiJiBean;

/**
 * View callback receiving the YiJiBean built by YiJiPresenter.loadYiJi.
 */
public interface YiJiView extends MvpView {
    void showYiJi(YiJiBean yiJiBean);
}
