/*
 * Presenter contract whose single operation loads holidays for a date passed as a string.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.mvp.Presenter;

public interface AlarmMarkerView extends Presenter {
    void loadHolidays(String date);
}
