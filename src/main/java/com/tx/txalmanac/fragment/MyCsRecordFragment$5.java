package com.tx.txalmanac.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.tx.txalmanac.bean.CsRecordBean;
import com.tx.txalmanac.dialog.HintDialog;

class MyCsRecordFragment$5 implements AdapterView.OnItemLongClickListener {
    final MyCsRecordFragment fragment;

    MyCsRecordFragment$5(MyCsRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Header views are subtracted to index records. The bean is captured now, so confirm acts
        // on this record even if the list changes before the tap.
        CsRecordBean.ListBean bean = this.fragment.records.get(position - this.fragment.mLv.getHeaderViewsCount());
        HintDialog dialog = new HintDialog(this.fragment.activity);
        dialog.setHintText("确定要删除该订单吗？");
        dialog.setConfirmClickListener(new MyCsRecordFragment$5$1(this, dialog, bean));
        dialog.setCancelClickListener(new MyCsRecordFragment$5$2(this, dialog));
        dialog.show();
        // Returning true consumes the long press, so the item click handler does not also fire.
        return true;
    }
}
