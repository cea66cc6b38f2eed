package com.tx.txalmanac.activity;

import android.os.Bundle;

import com.updrv.po.lifecalendar.R;

/**
 * The agreement page that HhDialog's links open: extra "title" is the header text, "flg" tells
 * which text was asked for (1 privacy policy, 2 user agreement). The text lives in the static
 * agreement layout that UserPrivacyActivity shows.
 */
public class AaActivity extends BaseActivity {

    private int flg;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_privacy;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        flg = getIntent().getIntExtra("flg", 2);
    }

    @Override
    public void initViews() {
        String title = getIntent().getStringExtra("title");
        if (title == null) {
            title = flg == 1 ? "隐私政策" : "用户协议";
        }
        mTvTitle.setText(title);
    }
}
