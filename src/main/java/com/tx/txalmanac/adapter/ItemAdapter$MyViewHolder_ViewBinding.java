/*
 * Finds the title and subtitle TextViews of an ItemAdapter row by id and assigns them to the
 * holder. unbind() sets both fields back to null and throws on a second call.
 */
package com.tx.txalmanac.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.updrv.po.lifecalendar.R;

public class ItemAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private ItemAdapter.MyViewHolder target;

    public ItemAdapter$MyViewHolder_ViewBinding(ItemAdapter.MyViewHolder target, View source) {
        this.target = target;

        // Both ids must exist in the item_sub layout as TextViews, or binding throws with a
        // message naming the field.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        ItemAdapter.MyViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvSubTitle = null;
    }
}
