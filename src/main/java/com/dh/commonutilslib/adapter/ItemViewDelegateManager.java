/*
 * Holds item-type delegates keyed by view type and picks, for each item, the first delegate in
 * insertion order that accepts it. The adapter asks it for a view type, then for the delegate of
 * that type to inflate a layout, and later asks it to bind, which repeats the same first-match
 * search.
 */
package com.dh.commonutilslib.adapter;

import android.support.v4.util.SparseArrayCompat;

/**
 * 多条目类型管理
 */
public class ItemViewDelegateManager<T> {
    SparseArrayCompat<ItemViewDelegate<T>> delegates = new SparseArrayCompat<>();

    public int getItemViewDelegateCount() {
        return delegates.size();
    }

    /**
     * 新增一个条目类型
     */
    public ItemViewDelegateManager<T> addDelegate(ItemViewDelegate<T> delegate) {
        // Keys run 0, 1, 2 in insertion order because each new key is the current size; a null
        // delegate adds nothing.
        int viewType = delegates.size();
        if (delegate != null) {
            delegates.put(viewType, delegate);
            viewType++;
        }
        return this;
    }

    /**
     * 获取当前条目的viewtype
     */
    public int getItemViewType(T item, int position) {
        int delegatesCount = delegates.size();
        // Scans from index 0 upward, matching convert, and returns the key stored with the first
        // delegate that accepts the item.
        for (int i = 0; i < delegatesCount; i++) {
            ItemViewDelegate<T> delegate = delegates.valueAt(i);
            if (delegate.isForViewType(item, position)) {
                return delegates.keyAt(i);
            }
        }
        // Reached when no delegate accepts the item, including when none are registered.
        throw new IllegalArgumentException("No ItemViewDelegate added that matches position=" + position + " in data source");
    }

    /**
     * 根据当前的position回调
     */
    public void convert(ViewHolder holder, T item, int position) {
        int delegatesCount = delegates.size();
        for (int i = 0; i < delegatesCount; i++) {
            ItemViewDelegate<T> delegate = delegates.valueAt(i);

            if (delegate.isForViewType(item, position)) {
                delegate.convert(holder, item, position);
                return;
            }
        }
        throw new IllegalArgumentException(
                "No ItemViewDelegateManager added that matches position=" + position + " in data source");
    }

    /**
     * 根据当前的viewtype获取条目类型
     */
    public ItemViewDelegate getItemViewDelegate(int viewType) {
        // Returns null for a view type that was never registered.
        return delegates.get(viewType);
    }

}
