/*
 * Finds the three text views of a MyNormalViewHolder row by id in the given view and stores them
 * on the holder. unbind() later sets those holder fields to null and can succeed only once per
 * binding object.
 */
package com.tx.txalmanac.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.updrv.po.lifecalendar.R;

public class AlmanacExplainAdapter$MyNormalViewHolder_ViewBinding implements Unbinder {
    private AlmanacExplainAdapter.MyNormalViewHolder target;

    public AlmanacExplainAdapter$MyNormalViewHolder_ViewBinding(AlmanacExplainAdapter.MyNormalViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not a TextView, and
        // the message names the holder field, so the row layout must contain all three ids.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubtitle'", TextView.class);
    }

    @Override
    public void unbind() {
        AlmanacExplainAdapter.MyNormalViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.tvTitle = null;
        target.tvSubtitle = null;
    }
}
