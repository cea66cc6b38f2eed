/*
 * Collects up to 200 letters of feedback and sends them with the signed-in user's uid and phone
 * under a fixed form id. The dial number is read once in initData, so initViews can decide whether
 * to show the header label. A loading dialog covers the request from submit until one of the two
 * presenter callbacks dismisses it. Success closes the screen; an error keeps the text for another
 * try.
 */
package com.tx.txalmanac.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dh.commonlibrary.utils.LoadingDialogUtils;
import com.dh.commonutilslib.PreferenceHelper;
import com.dh.commonutilslib.ToastUtils;
import com.dh.commonutilslib.ViewUtils;
import com.tx.loginmodule.bean.UserData;
import com.tx.loginmodule.session.UserSession;
import com.tx.txalmanac.presenter.ReportPresenter;
import com.tx.txalmanac.presenter.ReportView;
import com.updrv.po.lifecalendar.R;

/**
 * Feedback form (opened from the settings only with a signed-in user): the text, its letter
 * count and a submit button. The header's right side dials the feedback number from the global
 * config (pref "feedback_mobile") when there is one. The form is sent through ReportPresenter.
 */
public class FeedbackActivity extends BaseMVPActivity<ReportPresenter> implements ReportView {

    /**
     * The server's id of the feedback form; the code names no other form.
     */
    private static final int FEEDBACK_FORM_ID = 1;
    /**
     * The input filter and the counter text both use this cap, so they always show the same limit.
     */
    private static final int MAX_LETTERS = 200;

    EditText mEtContent;
    TextView mTvLetterCount;
    TextView mTvSubmit;

    private String feedbackMobile;

    @Override
    protected ReportPresenter createPresenter() {
        return new ReportPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Read once per screen, so a number stored later is not seen until the screen is opened
        // again.
        feedbackMobile = PreferenceHelper.getInstance().getString("feedback_mobile");
    }

    @Override
    public void initViews() {
        mTvTitle.setText("意见反馈");
        // Without a number, the right-hand header label keeps its layout state and the header
        // click below does nothing.
        if (!TextUtils.isEmpty(feedbackMobile)) {
            mTvRightTitle.setText("联系客服");
            ViewUtils.show(mTvRightTitle);
        }
        // LengthFilter drops typed or pasted letters past the cap, so a 250-letter paste keeps its
        // first 200.
        mEtContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LETTERS)});
        mTvLetterCount.setText("0/" + MAX_LETTERS);
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the raw text, spaces included, while submit trims it: five spaces show
                // "5/200" but are refused as empty.
                mTvLetterCount.setText(s.length() + "/" + MAX_LETTERS);
            }
        });
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                submit();
                break;
            case R.id.layout_header_right:
                // Checked again here because the header area can be tapped even when no number was
                // found.
                if (!TextUtils.isEmpty(feedbackMobile)) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + feedbackMobile));
                    startActivity(intent);
                }
                break;
        }
    }

    private void submit() {
        String content = mEtContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast(context, "请输入反馈内容");
            return;
        }
        UserData user = UserSession.getInstance().getCurrentUser();
        // The session can lose its user while the form is open, so the uid is not taken for
        // granted.
        if (user == null) {
            ToastUtils.showToast(context, "请先登录");
            return;
        }
        // Shown before the request; only onReportSuccess or showReportError dismiss it.
        LoadingDialogUtils.showLoading(context);
        presenter.submitReport(user.getUid(), FEEDBACK_FORM_ID, user.getMobile(), content);
    }

    @Override
    public void onReportSuccess() {
        LoadingDialogUtils.dismissLoading();
        ToastUtils.showToast(context, "提交成功，感谢您的反馈");
        // Closing after success keeps the same text from being sent twice.
        finish();
    }

    @Override
    public void showReportError(int code, String msg) {
        LoadingDialogUtils.dismissLoading();
        // The screen stays open with its text, so the user can submit again.
        ToastUtils.showToast(context, msg);
    }
}
