package com.dh.commonutilslib.callback;

import android.view.View;

/**
 * Told by ViewUtils.notifyItemVisibility which list item became visible and which one stopped
 * being so.
 */
public interface ItemVisibilityCallback {

    void onItemVisible(View view, int position);

    void onItemInvisible(View view, int position);
}
