/*
 * Displays the static activity_user_privacy layout with a title set and loads no data.
 */
package com.tx.txalmanac.activity;

import android.os.Bundle;

import com.updrv.po.lifecalendar.R;

public class UserPrivacyActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_privacy;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void initViews() {
        mTvTitle.setText("用户注册协议");
    }

}
