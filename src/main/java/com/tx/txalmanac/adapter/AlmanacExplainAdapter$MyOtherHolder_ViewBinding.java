/*
 * Finds the nested RecyclerView and the name TextView of a MyOtherHolder row by id and assigns
 * them to the holder. unbind() sets both fields back to null and throws if it is called a second
 * time.
 */
package com.tx.txalmanac.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.updrv.po.lifecalendar.R;

public class AlmanacExplainAdapter$MyOtherHolder_ViewBinding implements Unbinder {
    private AlmanacExplainAdapter.MyOtherHolder target;

    public AlmanacExplainAdapter$MyOtherHolder_ViewBinding(AlmanacExplainAdapter.MyOtherHolder target, View source) {
        this.target = target;

        // Both lookups are required, so the layout inflated for this row must contain
        // recyclerView_other and tv_name with those exact view types, or construction throws.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_other, "field 'recyclerView'", RecyclerView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    }

    @Override
    public void unbind() {
        AlmanacExplainAdapter.MyOtherHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.tvName = null;
    }
}
