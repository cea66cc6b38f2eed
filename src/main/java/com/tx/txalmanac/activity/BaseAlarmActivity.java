package com.tx.txalmanac.activity;

import com.dh.commonlibrary.mvp.Presenter;

/**
 * Base for the alarm and note screens: a presenter activity that can ask for the record and
 * camera permissions (RecordPermissionHelper takes these activities as its target).
 */
public abstract class BaseAlarmActivity<T extends Presenter> extends RecordRequestPermissionActivity<T> {

    /**
     * No presenter by default; the detail screens override this.
     */
    @Override
    protected T createPresenter() {
        return null;
    }

    /**
     * Nothing to set up by default; subclasses extend this.
     */
    @Override
    public void initViews() {
    }
}
