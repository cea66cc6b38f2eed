/*
 * Looks up the fragment's list, refresh layout and empty-state view by id and routes taps on the
 * go-home view to the fragment's onClick through a debouncing listener. unbind clears those fields
 * and the click listener before the base bindings, and a second call throws because target is
 * already null.
 */
package com.tx.txalmanac.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.updrv.po.lifecalendar.R;

public class MyCsRecordFragment_ViewBinding extends BaseFragment_ViewBinding {
    private MyCsRecordFragment target;
    private View goHomeView;

    public MyCsRecordFragment_ViewBinding(final MyCsRecordFragment target, View source) {
        super(target, source);

        this.target = target;

        target.mLv = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mLv'", ListView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mLayoutNodata = Utils.findRequiredView(source, R.id.layout_nodata, "field 'mLayoutNodata'");
        View view;
        view = Utils.findRequiredView(source, R.id.tv_go_home, "method 'onClick'");
        goHomeView = view;
        view.setOnClickListener(new GoHomeClick(this, target));
    }

    @Override
    public void unbind() {
        MyCsRecordFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLv = null;
        target.mRefreshLayout = null;
        target.mLayoutNodata = null;

        goHomeView.setOnClickListener(null);
        goHomeView = null;

        super.unbind();
    }

    /**
     * DebouncingOnClickListener ignores a repeated tap until the previous one has been handled, so
     * a quick double tap opens the page once.
     */
    static class GoHomeClick extends DebouncingOnClickListener {
        final MyCsRecordFragment_ViewBinding binding;
        final MyCsRecordFragment fragment;

        GoHomeClick(MyCsRecordFragment_ViewBinding binding, MyCsRecordFragment fragment) {
            this.binding = binding;
            this.fragment = fragment;
        }

        @Override
        public void doClick(View view) {
            this.fragment.onClick(view);
        }
    }
}
