/*
 * Binds LectureFragment's header layout, status-bar placeholder and pager fields to their views.
 * unbind clears its target before setting the fields to null, so a second unbind throws.
 */
package com.tx.txalmanac.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.tx.txalmanac.view.CustomViewPager;
import com.updrv.po.lifecalendar.R;

public class LectureFragment_ViewBinding extends BaseFragment_ViewBinding {

    private LectureFragment target;

    public LectureFragment_ViewBinding(LectureFragment target, View source) {
        super(target, source);

        this.target = target;
        target.mLayoutLectureHeader = Utils.findRequiredViewAsType(source, R.id.layout_lecture_header, "field 'mLayoutLectureHeader'", LinearLayout.class);
        // Looked up as a plain View because the field is typed View; like the other two lookups,
        // it fails the bind if the id is missing.
        target.mViewStatusBarPlace = Utils.findRequiredView(source, R.id.view_status_bar_place, "field 'mViewStatusBarPlace'");
        target.customViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'customViewPager'", CustomViewPager.class);
    }

    @Override
    public void unbind() {
        LectureFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mLayoutLectureHeader = null;
        target.mViewStatusBarPlace = null;
        target.customViewPager = null;

        super.unbind();
    }
}
