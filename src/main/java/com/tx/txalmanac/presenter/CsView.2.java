package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.mvp.MvpView;
import com.tx.txalmanac.bean.BaseCSItem;

import java.util.List;

public interface CsView extends MvpView {

    void onCsLoaded(int i);

    void showCsItems(List<BaseCSItem> baseCSItems);

    void showCsError(int code, String msg);
}
