// Stand-in for mcxtzhang CommonAdapter's ListView adapter (shrunk name `a.a_2`), not the real
// library: one layout per row, rows recycled through the ViewHolder `b`; the app fills a row in
// a(holder, item, position).
package com.mcxtzhang.commonadapter.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class a_2<T> extends BaseAdapter {
    protected Context a;
    /** The rows' items (the app's subclasses read it under this name). */
    protected List<T> b_3;
    private final int layoutId;

    public a_2(Context context, List<T> data, int layoutId) {
        this.a = context;
        this.b_3 = data;
        this.layoutId = layoutId;
    }

    public abstract void a(b holder, T item, int position);

    @Override
    public int getCount() {
        return b_3 == null ? 0 : b_3.size();
    }

    @Override
    public T getItem(int position) {
        return b_3.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        b holder = convertView == null
                ? new b(LayoutInflater.from(a).inflate(layoutId, parent, false))
                : (b) convertView.getTag();
        a(holder, getItem(position), position);
        return holder.row();
    }
}
