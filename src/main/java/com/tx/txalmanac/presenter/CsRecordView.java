/*
 * View callbacks for a loaded record and a plain message, plus two error paths that each carry a
 * code and a message.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.mvp.MvpView;
import com.tx.txalmanac.bean.CsRecordBean;

public interface CsRecordView extends MvpView {
    void onCsError(int errorCode, String message);

    void onCsRecordLoaded(CsRecordBean record);

    void onCsMessage(String message);

    void onCsSendError(int code, String message);
}
