/*
 * Connects JieqiFragment's grid field to its view on bind and releases it on unbind. unbind clears
 * its target first, so a second call throws.
 */
package com.tx.txalmanac.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.updrv.po.lifecalendar.R;

public class JieqiFragment_ViewBinding extends BaseFragment_ViewBinding {

    private JieqiFragment target;

    public JieqiFragment_ViewBinding(JieqiFragment target, View source) {
        super(target, source);

        this.target = target;
        // This lookup is required: binding fails if the layout has no recyclerView_jieqi view of
        // type RecyclerView.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_jieqi, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        JieqiFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRecyclerView = null;

        super.unbind();
    }
}
