/*
 * View callbacks for a user edit: the submitted map on success, or an error code and message.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.mvp.MvpView;

import java.util.Map;

public interface SubmitView extends MvpView {
    void showSubmitResult(Map<String, Object> map);

    void showSubmitError(int i, String str);
}
