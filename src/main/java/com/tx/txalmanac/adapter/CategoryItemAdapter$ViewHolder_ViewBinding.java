/*
 * Finds the subtitle TextView of a CategoryItemAdapter row by id and assigns it to the holder.
 * unbind() sets the field back to null and can succeed only once.
 */
package com.tx.txalmanac.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.updrv.po.lifecalendar.R;

public class CategoryItemAdapter$ViewHolder_ViewBinding implements Unbinder {
    private CategoryItemAdapter.ViewHolder target;

    public CategoryItemAdapter$ViewHolder_ViewBinding(CategoryItemAdapter.ViewHolder target, View source) {
        this.target = target;

        target.tvSub = Utils.findRequiredViewAsType(source, R.id.tv_category_subtitle, "field 'tvSub'", TextView.class);
    }

    @Override
    public void unbind() {
        CategoryItemAdapter.ViewHolder target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSub = null;
    }
}
