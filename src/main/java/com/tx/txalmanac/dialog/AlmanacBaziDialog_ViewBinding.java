/*
 * Assigns each of AlmanacBaziDialog's ten view fields from a source view, and sets them back to
 * null on unbind so the dialog stops holding those views. This field list has to stay in step with
 * the @BindView fields in the dialog, because a field added there without a line here stays null.
 */
package com.tx.txalmanac.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.updrv.po.lifecalendar.R;

public class AlmanacBaziDialog_ViewBinding implements Unbinder {
    private AlmanacBaziDialog target;

    public AlmanacBaziDialog_ViewBinding(AlmanacBaziDialog target, View source) {
        this.target = target;

        // Each lookup throws an IllegalStateException that names the quoted field if the id is
        // absent from source or the view is not a TextView. A layout change that drops one of
        // these ids therefore makes construction fail.
        target.tvNianzhu = Utils.findRequiredViewAsType(source, R.id.tv_bazi_dialog_nianzhu, "field 'tvNianzhu'", TextView.class);
        target.tvYuezhu = Utils.findRequiredViewAsType(source, R.id.tv_bazi_dialog_yuezhu, "field 'tvYuezhu'", TextView.class);
        target.tvRizhu = Utils.findRequiredViewAsType(source, R.id.tv_bazi_dialog_rizhu, "field 'tvRizhu'", TextView.class);
        target.tvShizhu = Utils.findRequiredViewAsType(source, R.id.tv_bazi_dialog_sihzhu, "field 'tvShizhu'", TextView.class);
        target.tvNianzhuTitle = Utils.findRequiredViewAsType(source, R.id.tv_nianzhu_title, "field 'tvNianzhuTitle'", TextView.class);
        target.tvYuezhuTitle = Utils.findRequiredViewAsType(source, R.id.tv_yuezhu_title, "field 'tvYuezhuTitle'", TextView.class);
        target.tvRizhuTitle = Utils.findRequiredViewAsType(source, R.id.tv_rizhu_title, "field 'tvRizhuTitle'", TextView.class);
        target.tvShizhuTitle = Utils.findRequiredViewAsType(source, R.id.tv_shizhu_title, "field 'tvShizhuTitle'", TextView.class);
        target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_dialog_header_title, "field 'tvHeaderTitle'", TextView.class);
        target.tvJiriQuery = Utils.findRequiredViewAsType(source, R.id.tv_jiri_query, "field 'tvJiriQuery'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local and this.target is set to null first, so a second unbind
        // throws instead of silently clearing nothing.
        AlmanacBaziDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvNianzhu = null;
        target.tvYuezhu = null;
        target.tvRizhu = null;
        target.tvShizhu = null;
        target.tvNianzhuTitle = null;
        target.tvYuezhuTitle = null;
        target.tvRizhuTitle = null;
        target.tvShizhuTitle = null;
        target.tvHeaderTitle = null;
        target.tvJiriQuery = null;
    }
}
