/*
 * View callbacks for ZXPresenter. Both item lists share showZXError for failures, while block-page
 * results report through showCSError.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.mvp.MvpView;
import com.tx.txalmanac.bean.BaseCSItem;
import com.tx.txalmanac.bean.ZXItemBean;

import java.util.List;

public interface ZXView extends MvpView {
    void showZXItems(List<ZXItemBean> zxItemBeanList);

    void showZXError(int code, String error);

    void showBaseCSItems(List<BaseCSItem> baseCSItemList);

    void showCSError(int code, String error);
}
