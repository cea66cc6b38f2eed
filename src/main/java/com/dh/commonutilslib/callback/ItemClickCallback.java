package com.dh.commonutilslib.callback;

import android.view.View;

/**
 * An ItemVisibilityCallback seen as clicks: the item made visible is the clicked one, the item
 * left is handed to onItemLongClick.
 */
public interface ItemClickCallback extends ItemVisibilityCallback {

    void onItemClick(View view, int position);

    void onItemLongClick(View view, int position);

    @Override
    default void onItemVisible(View view, int position) {
        onItemClick(view, position);
    }

    @Override
    default void onItemInvisible(View view, int position) {
        onItemLongClick(view, position);
    }
}
