package com.tx.txalmanac.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced, so a quick burst of taps on tv_go_home runs onClick once. The fragment checks the id
 * again there.
 */
class MyCsRecordFragment_ViewBinding$1 extends DebouncingOnClickListener {
    final MyCsRecordFragment_ViewBinding binding;
    final MyCsRecordFragment fragment;

    MyCsRecordFragment_ViewBinding$1(MyCsRecordFragment_ViewBinding binding, MyCsRecordFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.onClick(view);
    }
}
