/*
 * Connects AlarmClockTitleDialog's two view fields to views found in a source view, and sets them
 * back to null on unbind.
 */
package com.tx.txalmanac.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.updrv.po.lifecalendar.R;

public class AlarmClockTitleDialog_ViewBinding implements Unbinder {
    private AlarmClockTitleDialog target;

    public AlarmClockTitleDialog_ViewBinding(AlarmClockTitleDialog target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not of the given type, and the
        // quoted field name appears in that error.
        target.mEtTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'mEtTitle'", EditText.class);
        target.mTvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    }

    @Override
    public void unbind() {
        AlarmClockTitleDialog target = this.target;
        // A second unbind throws here, because the first call set this.target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mEtTitle = null;
        target.mTvConfirm = null;
    }
}
