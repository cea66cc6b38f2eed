/*
 * Binds AlmanacPengzuDialog's list, header and query-link views by id from a source view, and sets
 * them to null on unbind.
 */
package com.tx.txalmanac.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.updrv.po.lifecalendar.R;

public class AlmanacPengzuDialog_ViewBinding implements Unbinder {
    private AlmanacPengzuDialog target;

    public AlmanacPengzuDialog_ViewBinding(AlmanacPengzuDialog target, View source) {
        this.target = target;

        // This view is checked as a RecyclerView rather than a TextView, so its layout element
        // must be of that type or the lookup throws.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_pengzu, "field 'recyclerView'", RecyclerView.class);
        target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_dialog_header_title, "field 'tvHeaderTitle'", TextView.class);
        target.tvJiriQuery = Utils.findRequiredViewAsType(source, R.id.tv_jiri_query, "field 'tvJiriQuery'", TextView.class);
    }

    @Override
    public void unbind() {
        // A second unbind throws, because the first sets this.target to null before clearing the
        // fields.
        AlmanacPengzuDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recyclerView = null;
        target.tvHeaderTitle = null;
        target.tvJiriQuery = null;
    }
}
