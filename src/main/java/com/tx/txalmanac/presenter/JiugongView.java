/*
 * View contract with a single callback that receives the list of JiugongfeixingResult results to
 * show.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.mvp.MvpView;
import com.tx.txalmanac.bean.JiugongfeixingResult;

import java.util.List;

public interface JiugongView extends MvpView {
    /**
     * 展示结果回调
     * @param dataList 结果数据
     */
    void showJiugongResults(List<JiugongfeixingResult> dataList);

}
