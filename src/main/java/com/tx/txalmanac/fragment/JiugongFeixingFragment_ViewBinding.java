/*
 * Binds JiugongFeixingFragment's grid and three label fields to their views in the constructor and
 * sets them back to null in unbind. unbind throws if called again after the first time.
 */
package com.tx.txalmanac.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.updrv.po.lifecalendar.R;

public class JiugongFeixingFragment_ViewBinding extends BaseFragment_ViewBinding {

    private JiugongFeixingFragment target;

    public JiugongFeixingFragment_ViewBinding(JiugongFeixingFragment target, View source) {
        super(target, source);

        this.target = target;
        // Each lookup is required: a missing id or a view of another type fails the bind, so the
        // layout must contain all four views.
        target.mGv = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'mGv'", GridView.class);
        target.tvLiunian = Utils.findRequiredViewAsType(source, R.id.tv_feixing_liunian, "field 'tvLiunian'", TextView.class);
        target.tvLiuyue = Utils.findRequiredViewAsType(source, R.id.tv_feixing_liuyue, "field 'tvLiuyue'", TextView.class);
        target.tvLiuri = Utils.findRequiredViewAsType(source, R.id.tv_feixing_liuri, "field 'tvLiuri'", TextView.class);
    }

    @Override
    public void unbind() {
        JiugongFeixingFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so a repeated unbind hits the check above.
        this.target = null;

        target.mGv = null;
        target.tvLiunian = null;
        target.tvLiuyue = null;
        target.tvLiuri = null;

        super.unbind();
    }
}
