/*
 * Connects fourteen TextView fields of AlmanacWuxingDialog to views found by id in the dialog's
 * root view, and later releases them. The constructor keeps the target and fills each field.
 * unbind nulls the fields and the target, so a second call finds null and throws.
 */
package com.tx.txalmanac.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.updrv.po.lifecalendar.R;

public class AlmanacWuxingDialog_ViewBinding implements Unbinder {
    private AlmanacWuxingDialog target;

    /**
     * Lookups run in a different order from the field declarations, and each one is independent,
     * but the first missing or mistyped id throws and leaves the later fields unset.
     */
    public AlmanacWuxingDialog_ViewBinding(AlmanacWuxingDialog supplied, View view) {
        this.target = supplied;
        // The quoted strings only name the field in the exception message; the ids must stay in
        // step with the @BindView ids, such as tv_wuxing_expain for tvWuxingExplain.
        supplied.tvWuxingTGTitle = Utils.findRequiredViewAsType(view, R.id.tv_tg, "field 'tvWuxingTGTitle'", TextView.class);
        supplied.tvWuxingDZTitle = Utils.findRequiredViewAsType(view, R.id.tv_dz, "field 'tvWuxingDZTitle'", TextView.class);
        supplied.tvWuxingTG = Utils.findRequiredViewAsType(view, R.id.tv_wuxing_tg, "field 'tvWuxingTG'", TextView.class);
        supplied.tvWuxingExplain = Utils.findRequiredViewAsType(view, R.id.tv_wuxing_expain, "field 'tvWuxingExplain'", TextView.class);
        supplied.tvWuxingTitle = Utils.findRequiredViewAsType(view, R.id.tv_wuxing_title, "field 'tvWuxingTitle'", TextView.class);
        supplied.tvWuxingDZ = Utils.findRequiredViewAsType(view, R.id.tv_wuxing_dz, "field 'tvWuxingDZ'", TextView.class);
        supplied.tvWuxing = Utils.findRequiredViewAsType(view, R.id.tv_wuxing, "field 'tvWuxing'", TextView.class);
        supplied.tvXingsu = Utils.findRequiredViewAsType(view, R.id.tv_xingsu_title, "field 'tvXingsu'", TextView.class);
        supplied.tvXingsuValue1 = Utils.findRequiredViewAsType(view, R.id.tv_xingsu_value1, "field 'tvXingsuValue1'", TextView.class);
        supplied.tvXingsuValue2 = Utils.findRequiredViewAsType(view, R.id.tv_xingsu_value2, "field 'tvXingsuValue2'", TextView.class);
        supplied.tvJianchu = Utils.findRequiredViewAsType(view, R.id.tv_jianchu_title, "field 'tvJianchu'", TextView.class);
        supplied.tvJianchuValue = Utils.findRequiredViewAsType(view, R.id.tv_jianchu_value, "field 'tvJianchuValue'", TextView.class);
        supplied.tvHeaderTitle = Utils.findRequiredViewAsType(view, R.id.tv_dialog_header_title, "field 'tvHeaderTitle'", TextView.class);
        supplied.tvJiriQuery = Utils.findRequiredViewAsType(view, R.id.tv_jiri_query, "field 'tvJiriQuery'", TextView.class);
    }

    @Override
    public void unbind() {
        // The local copy lets target be cleared first, which is how a repeated call is detected.
        AlmanacWuxingDialog supplied = this.target;
        if (supplied != null) {
            this.target = null;
            supplied.tvWuxingTGTitle = null;
            supplied.tvWuxingDZTitle = null;
            supplied.tvWuxingTG = null;
            supplied.tvWuxingExplain = null;
            supplied.tvWuxingTitle = null;
            supplied.tvWuxingDZ = null;
            supplied.tvWuxing = null;
            supplied.tvXingsu = null;
            supplied.tvXingsuValue1 = null;
            supplied.tvXingsuValue2 = null;
            supplied.tvJianchu = null;
            supplied.tvJianchuValue = null;
            supplied.tvHeaderTitle = null;
            supplied.tvJiriQuery = null;
            return;
        }
        // Reached on a second unbind, since a completed constructor leaves target non-null.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
