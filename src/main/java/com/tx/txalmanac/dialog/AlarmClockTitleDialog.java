/*
 * Edits an alarm title in a dialog and caps the text at 16 characters as it is typed. Callers set
 * a starting title and attach a confirm listener, then read the trimmed text back with getTitle.
 */
package com.tx.txalmanac.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.updrv.po.lifecalendar.R;

public class AlarmClockTitleDialog extends BaseDialog {

    @BindView(R.id.et_title)
    EditText mEtTitle;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;

    public AlarmClockTitleDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_input_title_dialog;
    }

    @Override
    public void initView() {
        setCanceledOnTouchOutside(true);

        mEtTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = s.toString();
                // Example: pasting 20 characters makes str.length() 20, so the text is cut to its
                // first 16 and the cursor is moved to the end. The setText call fires this watcher
                // again, but the 16-character string then returns early, so the truncation runs
                // only once.
                if (TextUtils.isEmpty(str) || str.length() <= 16) return;
                mEtTitle.setText(str.substring(0, 16));
                mEtTitle.setSelection(16);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    public void setConfirmListener(View.OnClickListener listener) {
        mTvConfirm.setOnClickListener(listener);
    }

    /**
     * A title longer than 16 characters passed here is also cut by the watcher, because setText
     * triggers onTextChanged.
     */
    public void setTitle(String title) {
        mEtTitle.setText(title);
        mEtTitle.setSelection(mEtTitle.getText().length());
    }

    public String getTitle() {
        return mEtTitle.getText().toString().trim();
    }
}
