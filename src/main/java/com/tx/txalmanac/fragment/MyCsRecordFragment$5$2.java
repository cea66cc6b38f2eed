package com.tx.txalmanac.fragment;

import android.view.View;

import com.tx.txalmanac.dialog.HintDialog;

class MyCsRecordFragment$5$2 implements View.OnClickListener {
    final MyCsRecordFragment$5 longClickListener;
    final HintDialog dialog;

    MyCsRecordFragment$5$2(MyCsRecordFragment$5 longClickListener, HintDialog dialog) {
        this.longClickListener = longClickListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Cancel only closes the dialog. Nothing is sent and the list stays as it is.
        this.dialog.dismiss();
    }
}
