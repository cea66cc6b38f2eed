/*
 * Receives the results of background saves: showSaved on success, and showSaveError with an upload
 * flag that the shown callbacks set to false only after a failed upload without a user.
 */
package com.tx.txalmanac.presenter;

import com.tx.txalmanac.bean.AlarmBean;

public interface AlarmDetailView extends AlarmView5 {
    void showSaved(AlarmBean alarm);
    void showSaveError(int code, String msg, boolean upload);
}
