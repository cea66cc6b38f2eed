/*
 * A nearly empty alarm-clock screen that supplies its layout and an EmptyPresenter and leaves its
 * setup hooks empty.
 */
package com.tx.txalmanac.activity;

import android.os.Bundle;

import com.dh.commonlibrary.mvp.Presenter;
import com.tx.txalmanac.presenter.EmptyPresenter;
import com.updrv.po.lifecalendar.R;

public class AlarmClockActivity extends BaseMVPActivity {

    @Override
    protected Presenter createPresenter() {
        // The presenter comes from setTransparentStatusBar, which here only creates an
        // EmptyPresenter.
        return setTransparentStatusBar();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_alarm_clock;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        initState();
    }

    @Override
    public void initViews() {

    }

    private void initState() {
    }

    protected EmptyPresenter setTransparentStatusBar() {
        return new EmptyPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
