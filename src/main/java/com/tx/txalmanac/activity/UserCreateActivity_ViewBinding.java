/*
 * Finds UserCreateActivity's list and refresh layout in the inflated view and sends clicks on
 * layout_add to the activity's onClick. unbind clears these references and the listener, then the
 * base class's.
 */
package com.tx.txalmanac.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.updrv.po.lifecalendar.R;

public class UserCreateActivity_ViewBinding extends BaseActivity_ViewBinding {
    private UserCreateActivity target;

    private View layoutAddView;

    public UserCreateActivity_ViewBinding(final UserCreateActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mLv = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mLv'", ListView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        layoutAddView = Utils.findRequiredView(source, R.id.layout_add, "method 'onClick'");
        // The debouncing listener keeps a quick double tap from opening InputInfoActivity twice.
        layoutAddView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        UserCreateActivity target = this.target;
        // A second unbind throws because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLv = null;
        target.mSmartRefreshLayout = null;

        layoutAddView.setOnClickListener(null);
        layoutAddView = null;

        super.unbind();
    }
}
