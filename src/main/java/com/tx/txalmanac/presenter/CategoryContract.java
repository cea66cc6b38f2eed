/*
 * View callbacks for category loading: one receives the category list, the other an error code and
 * message.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.mvp.BaseContract.MvpView;
import com.tx.txalmanac.bean.AlarmCategory;

import java.util.List;

public interface CategoryContract {
    interface View2 extends MvpView {
        void onCategoriesLoaded(List<AlarmCategory> categoryList);

        void onCategoriesError(int errorCode, String errorMsg);
    }
}
