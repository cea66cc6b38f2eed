/*
 * Finds the yi/ji marker TextView and the nested RecyclerView of a MyYiViewHolder row by id and
 * assigns them to the holder. unbind() sets both fields back to null and can run only once per
 * binding.
 */
package com.tx.txalmanac.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.updrv.po.lifecalendar.R;

public class AlmanacExplainAdapter$MyYiViewHolder_ViewBinding implements Unbinder {
    private AlmanacExplainAdapter.MyYiViewHolder target;

    public AlmanacExplainAdapter$MyYiViewHolder_ViewBinding(AlmanacExplainAdapter.MyYiViewHolder target, View source) {
        this.target = target;

        // These assignments happen before the holder constructor's own code continues, so the
        // recyclerView field is already set when that constructor disables nested scrolling.
        target.tvYiJi = Utils.findRequiredViewAsType(source, R.id.tv_yi_ji, "field 'tvYiJi'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_yi, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        AlmanacExplainAdapter.MyYiViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvYiJi = null;
        target.recyclerView = null;
    }
}
