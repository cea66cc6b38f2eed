// Stand-in for FlycoTabLayout's CommonTabLayout, not the real library: a row of equal-width tabs
// built from the tab entities (icon above title, selected tab highlighted and underlined). Tapping
// a tab selects it and tells the listener; setCurrentTab selects without telling it.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.a.a_2;
import com.flyco.tablayout.a.b;

import java.util.ArrayList;

/**
 * Tab colours, the 2dp underline and the icon-above-text layout are fixed here. The layout
 * attributes that the library's CommonTabLayout reads for indicator, text and icon styling are
 * ignored.
 */
public class CommonTabLayout extends LinearLayout {
    private static final int SELECTED = 0xFFE35C57, UNSELECTED = 0xFF666666;
    private final ArrayList<a_2> tabs = new ArrayList<>();
    private final Paint indicator = new Paint();
    private int current;
    private b listener;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        indicator.setColor(SELECTED);
    }

    /**
     * An empty list just clears the row here, whereas the library's setTabData throws for null or
     * empty data.
     */
    public void setTabData(ArrayList<a_2> data) {
        tabs.clear();
        tabs.addAll(data);
        removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(tabs.get(i).getTabTitle());
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == current) {
                        if (listener != null) listener.b(position);
                    } else {
                        setCurrentTab(position);
                        if (listener != null) listener.a(position);
                    }
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        if (current >= tabs.size()) current = 0;
        updateTabs();
    }

    public void setCurrentTab(int position) {
        if (position < 0 || position >= tabs.size()) return;
        current = position;
        updateTabs();
    }

    public void setOnTabSelectListener(b listener) {
        this.listener = listener;
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == current;
            int icon = selected ? tabs.get(i).getTabSelectedIcon() : tabs.get(i).getTabUnselectedIcon();
            tab.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
            tab.setTextColor(selected ? SELECTED : UNSELECTED);
            tab.setSelected(selected);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (current < getChildCount()) {
            View tab = getChildAt(current);
            float h = 2 * getResources().getDisplayMetrics().density;
            canvas.drawRect(tab.getLeft(), getHeight() - h, tab.getRight(), getHeight(), indicator);
        }
    }
}
