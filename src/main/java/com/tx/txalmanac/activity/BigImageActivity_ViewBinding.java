/*
 * Butter Knife binding for BigImageActivity: after the base bindings, it fills the pager and
 * counter fields from the root view, throwing if either view is missing or of another type, and it
 * nulls them again on unbind.
 */
package com.tx.txalmanac.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.updrv.po.lifecalendar.R;

public class BigImageActivity_ViewBinding extends BaseActivity_ViewBinding {

    private BigImageActivity target;

    public BigImageActivity_ViewBinding(BigImageActivity target, View source) {
        super(target, source);
        this.target = target;
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager_show_bigPic, "field 'viewPager'", ViewPager.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_big_image_count, "field 'tvCount'", TextView.class);
    }

    @Override
    public void unbind() {
        BigImageActivity target = this.target;
        // A second unbind fails here, since the first one cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;
        target.viewPager = null;
        target.tvCount = null;
        super.unbind();
    }


}
