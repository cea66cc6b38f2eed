/*
 * View callbacks for configuration items, a coded result with message and success flag, and
 * completion.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.mvp.MvpView;
import com.tx.txalmanac.bean.GlobalConfigItem;

import java.util.List;

public interface ConfigView extends MvpView {
    void showConfigItems(List<GlobalConfigItem> configItems);

    void onConfigResult(int code, String message, boolean success);

    void onConfigDone();
}
