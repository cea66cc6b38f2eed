/*
 * Base adapter whose getView wraps each item view from getCoverFlowItem in a
 * FancyCoverFlowItemWrapper. A recycled wrapper's first child is passed back to getCoverFlowItem
 * for reuse. The parent FancyCoverFlow's reflection settings are copied onto the wrapper.
 */
package com.beltetra.francyconverflow;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Item views come from getCoverFlowItem; getView is final so every item is returned inside a
 * FancyCoverFlowItemWrapper carrying the list's reflection settings.
 */
public abstract class CoverFlowAdapter extends BaseAdapter {
    /**
     * Can return the same view, in order to inflate.
     */
    public abstract View getCoverFlowItem(int n, View view, ViewGroup parent);

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // The parent must be a FancyCoverFlow; any other ViewGroup makes this cast throw
        // ClassCastException.
        FancyCoverFlow fancyCoverFlow = (FancyCoverFlow) parent;

        FancyCoverFlowItemWrapper wrapper;

        View itemToRecycle = null;
        if (convertView != null) {
            wrapper = (FancyCoverFlowItemWrapper) convertView;
            // The old child is taken out and the wrapper emptied, so the view returned for this
            // position becomes its only child.
            itemToRecycle = wrapper.getChildAt(0);
            wrapper.removeAllViews();
        } else {
            wrapper = new FancyCoverFlowItemWrapper(parent.getContext());
        }

        View coverFlowItem = getCoverFlowItem(position, itemToRecycle, parent);
        if (coverFlowItem == null) {
            throw new NullPointerException(
                    "getCoverFlowItem() was expected to return a view, but null was returned.");
        }

        boolean isReflectionEnabled = fancyCoverFlow.isReflectionEnabled();
        wrapper.setReflectionEnabled(isReflectionEnabled);
        // Gap and ratio are copied only when reflection is on; otherwise a recycled wrapper keeps
        // its earlier values.
        if (isReflectionEnabled) {
            wrapper.setReflectionGap(fancyCoverFlow.getReflectionGap());
            wrapper.setReflectionRatio(fancyCoverFlow.getReflectionRatio());
        }

        wrapper.addView(coverFlowItem);
        //wrapper会使用layoutParams
        wrapper.setLayoutParams(coverFlowItem.getLayoutParams());

        return wrapper;
    }
}
