// Stand-in for chaychan BottomBarLayout, not the real library: a horizontal bar of BottomBarItem
// children. A tap on an item, or a(int), selects it and reports (item, previous, current) to the
// listener set with a(b).
package com.chaychan.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class BottomBarLayout extends LinearLayout {
    private final List<BottomBarItem> items = new ArrayList<>();
    private int current;
    private b listener;

    public BottomBarLayout(Context context) {
        this(context, null);
    }

    public BottomBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child instanceof BottomBarItem) {
            final BottomBarItem item = (BottomBarItem) child;
            items.add(item);
            item.setStatus(items.size() - 1 == current);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    a(items.indexOf(item));
                }
            });
        }
    }

    public void a(b listener) {
        this.listener = listener;
    }

    /** Selects the item at position and tells the listener. */
    public void a(int position) {
        if (position < 0 || position >= items.size()) return;
        int previous = current;
        items.get(previous).setStatus(false);
        current = position;
        items.get(current).setStatus(true);
        if (listener != null) listener.a(items.get(current), previous, current);
    }
}
