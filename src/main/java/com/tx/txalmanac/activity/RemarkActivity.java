/*
 * Lets the user enter a remark and returns it to the calling activity. Tapping the right header
 * item trims the text and refuses empty input with a toast. Otherwise the screen finishes with
 * RESULT_OK and the text in the "remark" extra.
 */
package com.tx.txalmanac.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.dh.commonutilslib.ToastUtils;
import com.updrv.po.lifecalendar.R;

/**
 * @ClassName: RemarkActivity
 */
public class RemarkActivity extends BaseAlarmActivity {

    @BindView(R.id.et_remark)
    EditText mEtRemark;


    @Override
    public int getLayoutId() {
        return R.layout.activity_remark;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initViews() {
        super.initViews();

        // The right header text labels the button that onClick handles.
        mTvTitle.setText("备注");
        mTvRightTitle.setText("完成");
    }

    @OnClick(R.id.tv_header_right)
    public void onClick(View v) {
        // Trimming makes whitespace-only input count as empty; for example "  buy milk " is
        // returned as "buy milk".
        String content = mEtRemark.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast(this, "请填写备注");
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("remark", content);
        setResult(RESULT_OK, intent);

        finish();
    }

}
