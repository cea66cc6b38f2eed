/*
 * Runs a position lookup for a keyword as a background task; ConfirmPositionQuery hands the
 * result, possibly null, to this presenter's view.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonutilslib.ThreadUtils;

public class ConfirmPositionPresenter extends BasePresenter<IConfirmPositionView> implements HolidayView {

    /**
     * 确认坐向
     *
     * @param keyword
     */
    public void queryConfirmPosition(String keyword) {
        ThreadUtils.execute(new ConfirmPositionQuery(this, keyword));
    }
}
