// Stand-in for mcxtzhang CommonAdapter's ListView ViewHolder (shrunk name `b`), not the real
// library: holds one row view and finds its child views by id (cached).
package com.mcxtzhang.commonadapter.a;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

public class b {
    private final View convertView;
    private final SparseArray<View> views = new SparseArray<>();

    public b(View convertView) {
        this.convertView = convertView;
        convertView.setTag(this);
    }

    View row() {
        return convertView;
    }

    /** The row's child view with this id. */
    @SuppressWarnings("unchecked")
    public <T extends View> T a(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    /** Sets the text of the TextView with this id. */
    public b a(int viewId, String text) {
        TextView view = a(viewId);
        view.setText(text);
        return this;
    }

    public b a(int viewId, View.OnClickListener listener) {
        a(viewId).setOnClickListener(listener);
        return this;
    }

    public b a(int viewId, View.OnLongClickListener listener) {
        a(viewId).setOnLongClickListener(listener);
        return this;
    }
}
