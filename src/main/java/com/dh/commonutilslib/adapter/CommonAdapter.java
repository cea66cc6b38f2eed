/*
 * Single-layout adapter: the constructor registers one delegate that accepts every item and
 * inflates the given layout, so each row is bound by the subclass's convert.
 */
package com.dh.commonutilslib.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import java.util.List;

public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {
    protected Context context2;
    protected LayoutInflater layoutInflater;
    protected int layoutId;
    protected List<T> items;
    public CommonAdapter(Context context, int layoutId, List<T> items) {
        super(context, items);
        context2 = context;
        layoutInflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
        this.items = items;
        // Being the only delegate, it gets view type 0 and matches every position, so
        // getItemViewType never throws.
        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getLayoutId() {
                // Returns the constructor argument captured by this anonymous class.
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                return true;
            }

            @Override
            public void convert(ViewHolder holder, T t, int position) {
                CommonAdapter.this.convert(holder, t, position);
            }


        });
    }

    protected abstract void convert(ViewHolder holder, T t, int position);
}
