/*
 * Connects MyCategoryActivity to its layout: the constructor finds the required list view for mLv
 * and sends clicks on the header's right icon to the activity's onClick through a debouncing
 * listener. unbind removes the listener, clears the references, and throws if called a second
 * time.
 */
package com.tx.txalmanac.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.updrv.po.lifecalendar.R;

public class MyCategoryActivity_ViewBinding extends BaseActivity_ViewBinding {

    private MyCategoryActivity target;

    private View headerRightView;

    public MyCategoryActivity_ViewBinding(final MyCategoryActivity target, View source) {
        super(target, source);
        this.target = target;

        target.mLv = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mLv'", ListView.class);
        headerRightView = Utils.findRequiredView(source, R.id.iv_header_right, "method 'onClick'");
        headerRightView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        MyCategoryActivity target = this.target;
        // A null target means unbind has already run, so a repeated call fails rather than
        // clearing references twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLv = null;

        headerRightView.setOnClickListener(null);
        headerRightView = null;

        super.unbind();
    }
}
