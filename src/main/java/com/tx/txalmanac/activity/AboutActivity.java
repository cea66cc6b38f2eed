package com.tx.txalmanac.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.dh.commonutilslib.AppInfoUtils;
import com.updrv.po.lifecalendar.R;

/**
 * The "about" page of the settings: the app's name in the header and its version.
 */
public class AboutActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void initViews() {
        mTvTitle.setText("关于我们");
        TextView tvVersion = findViewById(R.id.tv_version_name);
        tvVersion.setText(getString(R.string.app_name) + " " + String.format("当前版本%1$s", AppInfoUtils.getVersionName(this)));
    }
}
