/*
 * A presenter bound to a ReminderView through BasePresenter; onCountChanged has an empty body.
 */
package com.tx.txalmanac.presenter;

public class ReminderPresenter extends BasePresenter<ReminderView> implements IReminderPresenter {

    @Override
    public void onCountChanged(int count) {
        
    }

}
