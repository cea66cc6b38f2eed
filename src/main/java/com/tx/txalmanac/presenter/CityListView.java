/*
 * View that receives the list of cities matching a search.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.mvp.MvpView;
import com.tx.txalmanac.bean.CityBean;

import java.util.List;

public interface CityListView extends MvpView {
    void onCitiesLoaded(List<CityBean> list);
}
