/*
 * Receives the user chosen by YunshiPresenter.loadSelectedUser, which can be null, and the yunshi
 * result or failure from fetchYunshi.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.mvp.MvpView;
import com.tx.txalmanac.bean.User;
import com.tx.txalmanac.bean.YunshiBean;

public interface YunshiView extends MvpView {
    void onUserLoaded(User user);

    void onYunshiLoaded(YunshiBean yunshiBean);

    void onYunshiFailed(int errCode, String message);
}
