/*
 * Binds BaseListFragment's views from the inflated layout and routes clicks on the edit label and
 * the add icon to its onClick through DebouncingOnClickListener, which drops a click that arrives
 * right after another. unbind reverses this: it clears the fields and both listeners, throws on a
 * second call, and releases the parent binding last.
 */
package com.tx.txalmanac.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.updrv.po.lifecalendar.R;

public class BaseListFragment_ViewBinding extends BaseFragment_ViewBinding {
    private BaseListFragment target;

    private View tvEditView;
    private View addView;

    public BaseListFragment_ViewBinding(final BaseListFragment target, View source) {
        super(target, source);

        this.target = target;

        target.mLv = Utils.findRequiredViewAsType(source, R.id.listView_city, "field 'mLv'", ListView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onClick'");
        target.tvEdit = Utils.castView(view, R.id.tv_edit, "field 'tvEdit'", TextView.class);
        // The clicked views are kept so that unbind can remove their listeners after the
        // fragment's fields are cleared.
        tvEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_add, "field 'mIvAdd' and method 'onClick'");
        target.mIvAdd = Utils.castView(view, R.id.iv_add, "field 'mIvAdd'", ImageView.class);
        addView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        BaseListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLv = null;
        target.tvEdit = null;
        target.mIvAdd = null;
        tvEditView.setOnClickListener(null);
        tvEditView = null;
        addView.setOnClickListener(null);
        addView = null;
        super.unbind();

    }
}
