/*
 * Finds the holiday name and days-left TextViews of a HolidayAdapter row by id and assigns them to
 * the holder. unbind() sets both back to null and throws if called twice.
 */
package com.tx.txalmanac.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.updrv.po.lifecalendar.R;

public class HolidayAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private HolidayAdapter.MyViewHolder target;

    public HolidayAdapter$MyViewHolder_ViewBinding(HolidayAdapter.MyViewHolder target, View source) {
        this.target = target;

        // Both views are required, so the item_jieri layout must contain these ids as TextViews.
        target.mTvJieRi = Utils.findRequiredViewAsType(source, R.id.tv_jieri_name, "field 'mTvJieRi'", TextView.class);
        target.mTvLeft = Utils.findRequiredViewAsType(source, R.id.tv_jieri_left, "field 'mTvLeft'", TextView.class);
    }

    @Override
    public void unbind() {
        HolidayAdapter.MyViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvJieRi = null;
        target.mTvLeft = null;
    }
}
