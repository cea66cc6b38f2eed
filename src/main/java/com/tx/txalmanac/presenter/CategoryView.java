/*
 * Receives the sorted category data built by CategoryLoader.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.mvp.MvpView;
import com.tx.txalmanac.bean.AlmanacCategoryData;

public interface CategoryView extends MvpView {
    void showCategories(AlmanacCategoryData data);
}
