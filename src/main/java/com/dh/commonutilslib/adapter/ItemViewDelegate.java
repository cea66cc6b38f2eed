/*
 * One item type: its layout, which items it accepts, and how to bind.
 */
package com.dh.commonutilslib.adapter;

public interface ItemViewDelegate<T> {

    int getLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
