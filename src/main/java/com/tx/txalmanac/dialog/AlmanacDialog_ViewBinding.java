/*
 * Binds AlmanacDialog's six text views by id from a source view and releases them on unbind. The
 * assignments must use the same ids as the dialog's @BindView annotations.
 */
package com.tx.txalmanac.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.updrv.po.lifecalendar.R;

public class AlmanacDialog_ViewBinding implements Unbinder {
    private AlmanacDialog target;

    public AlmanacDialog_ViewBinding(AlmanacDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an IllegalStateException that quotes the field name when
        // an id is absent or its view is not a TextView.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_dialog_title, "field 'tvTitle'", TextView.class);
        target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_dialog_subtitle, "field 'tvSubTitle'", TextView.class);
        target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_dialog_header_title, "field 'tvHeaderTitle'", TextView.class);
        target.tvSanheTitle = Utils.findRequiredViewAsType(source, R.id.tv_sanhe_title, "field 'tvSanheTitle'", TextView.class);
        target.tvSanheSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_sanhe_subtitle, "field 'tvSanheSubtitle'", TextView.class);
        target.tvJiriQuery = Utils.findRequiredViewAsType(source, R.id.tv_jiri_query, "field 'tvJiriQuery'", TextView.class);
    }

    @Override
    public void unbind() {
        // Because target is set to null before the fields are cleared, a repeated unbind hits the
        // null check and throws rather than running twice.
        AlmanacDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvTitle = null;
        target.tvSubTitle = null;
        target.tvHeaderTitle = null;
        target.tvSanheTitle = null;
        target.tvSanheSubtitle = null;
        target.tvJiriQuery = null;
    }
}
