/*
 * Fills the TextView fields of a shichen page holder with views found by id in an inflated page,
 * and later clears them. The constructor does every lookup at once and keeps the holder. unbind
 * releases the holder and each field, and a second unbind throws because the holder reference is
 * already null.
 */
package com.tx.txalmanac.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.updrv.po.lifecalendar.R;

public class AlmanacShichenDialog$MyAdapter$ViewHolder_ViewBinding implements Unbinder {
    private AlmanacShichenDialog.MyAdapter.ViewHolder holder;

    public AlmanacShichenDialog$MyAdapter$ViewHolder_ViewBinding(AlmanacShichenDialog.MyAdapter.ViewHolder supplied, View view) {
        this.holder = supplied;
        supplied.tvShichenTG = Utils.findRequiredViewAsType(view, R.id.tv_shichen_tg, "field 'tvShichenTG'", TextView.class);
        supplied.tvShichen = Utils.findRequiredViewAsType(view, R.id.tv_shichen, "field 'tvShichen'", TextView.class);
        supplied.tvShichenJX = Utils.findRequiredViewAsType(view, R.id.tv_shichen_jx, "field 'tvShichenJX'", TextView.class);
        supplied.tvWuxing = Utils.findRequiredViewAsType(view, R.id.tv_wuxing, "field 'tvWuxing'", TextView.class);
        supplied.tvWuxingTitle = Utils.findRequiredViewAsType(view, R.id.tv_wuxing_title, "field 'tvWuxingTitle'", TextView.class);
        supplied.tvShengxiaoTitle = Utils.findRequiredViewAsType(view, R.id.tv_shegnxiao_title, "field 'tvShengxiaoTitle'", TextView.class);
        supplied.tvShengxiao = Utils.findRequiredViewAsType(view, R.id.tv_shengxiao, "field 'tvShengxiao'", TextView.class);
        supplied.tvChuxingTitle = Utils.findRequiredViewAsType(view, R.id.tv_chuxing_title, "field 'tvChuxingTitle'", TextView.class);
        supplied.tvChuxing = Utils.findRequiredViewAsType(view, R.id.tv_chuxing, "field 'tvChuxing'", TextView.class);
        supplied.tvYangshengTitle = Utils.findRequiredViewAsType(view, R.id.tv_yangsheng_title, "field 'tvYangshengTitle'", TextView.class);
        supplied.tvQiguanTitle = Utils.findRequiredViewAsType(view, R.id.tv_dangling_qiguan_title, "field 'tvQiguanTitle'", TextView.class);
        supplied.tvQiguan = Utils.findRequiredViewAsType(view, R.id.tv_dangling_qiguan, "field 'tvQiguan'", TextView.class);
        supplied.tvYangshengYiTitle = Utils.findRequiredViewAsType(view, R.id.tv_yangsheng_yi_title, "field 'tvYangshengYiTitle'", TextView.class);
        supplied.tvYangshengYi = Utils.findRequiredViewAsType(view, R.id.tv_yangsheng_yi, "field 'tvYangshengYi'", TextView.class);
        supplied.tvYangshengJiTitle = Utils.findRequiredViewAsType(view, R.id.tv_yangsheng_ji_title, "field 'tvYangshengJiTitle'", TextView.class);
        supplied.tvYangshengJi = Utils.findRequiredViewAsType(view, R.id.tv_yangsheng_ji, "field 'tvYangshengJi'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copying to a local first lets the field be nulled before the views are released, so any
        // later call sees null and goes to the exception.
        AlmanacShichenDialog.MyAdapter.ViewHolder holder = this.holder;
        if (holder != null) {
            this.holder = null;
            holder.tvShichenTG = null;
            holder.tvShichen = null;
            holder.tvShichenJX = null;
            holder.tvWuxing = null;
            holder.tvWuxingTitle = null;
            holder.tvShengxiaoTitle = null;
            holder.tvShengxiao = null;
            holder.tvChuxingTitle = null;
            holder.tvChuxing = null;
            holder.tvYangshengTitle = null;
            holder.tvQiguanTitle = null;
            holder.tvQiguan = null;
            holder.tvYangshengYiTitle = null;
            holder.tvYangshengYi = null;
            holder.tvYangshengJiTitle = null;
            holder.tvYangshengJi = null;
            return;
        }
        // Reached on a second unbind, since a completed constructor leaves holder non-null.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
