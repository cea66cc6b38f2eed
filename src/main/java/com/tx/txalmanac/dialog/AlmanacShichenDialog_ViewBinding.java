/*
 * Connects the four views of AlmanacShichenDialog to its fields by id and clears them again. The
 * constructor looks up each view in the dialog's root view, and unbind nulls the fields and the
 * stored target, throwing if it is called a second time.
 */
package com.tx.txalmanac.dialog;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tx.txalmanac.view.ShichenView;
import com.updrv.po.lifecalendar.R;

public class AlmanacShichenDialog_ViewBinding implements Unbinder {
    private AlmanacShichenDialog target;

    public AlmanacShichenDialog_ViewBinding(AlmanacShichenDialog supplied, View view) {
        this.target = supplied;
        // Each lookup throws if its id is missing from the dialog layout or the view found has
        // another type.
        supplied.shichenView = Utils.findRequiredViewAsType(view, R.id.shichenView, "field 'shichenView'", ShichenView.class);
        supplied.mViewPager = Utils.findRequiredViewAsType(view, R.id.viewPager_shichen_dialog, "field 'mViewPager'", ViewPager.class);
        supplied.tvHeaderTitle = Utils.findRequiredViewAsType(view, R.id.tv_dialog_header_title, "field 'tvHeaderTitle'", TextView.class);
        supplied.tvJiriQuery = Utils.findRequiredViewAsType(view, R.id.tv_jiri_query, "field 'tvJiriQuery'", TextView.class);
    }

    @Override
    public void unbind() {
        AlmanacShichenDialog supplied = this.target;
        if (supplied != null) {
            this.target = null;
            supplied.shichenView = null;
            supplied.mViewPager = null;
            supplied.tvHeaderTitle = null;
            supplied.tvJiriQuery = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
