/*
 * setTabs builds one weighted TextView per TabBean, each wired to onTabClicked with its position.
 * The current field is the shared state: taps and the code-side setters change it, and updateTabs
 * repaints every child from it. A tap on a different tab moves the highlight, then tells the
 * TabSelectListener (unselect old, select new) and then the PositionListener. A tap on the current
 * tab only reports a reselect. The code-side setters repaint without telling anyone.
 */
package com.tx.txalmanac.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tx.txalmanac.bean.TabBean;
import com.tx.txalmanac.callback.PositionListener;

import java.util.List;

/**
 * A row of equal-width text tabs. Tapping a tab selects it and tells the listeners; setting the
 * selection from code (setCurrentPosition, setCurrentTab, selectTab) only moves the highlight.
 */
public class TabLayout extends LinearLayout {

    /**
     * Told when a tab is selected, when the old one loses the selection, and when the selected
     * tab is tapped again.
     */
    public interface TabSelectListener {
        void onTabSelect(int position);

        void onTabUnSelect(int position);

        void onTabReselect(int position);
    }

    private static final int COLOR_SELECTED = 0xFFE35C57;
    private static final int COLOR_NORMAL = 0xFF666666;

    /**
     * Starts at 0, so the first tab is highlighted once tabs exist.
     */
    private int current;
    private PositionListener positionListener;
    private TabSelectListener tabSelectListener;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * A position set before setTabs is kept if it fits the new list. Otherwise current falls back
     * to 0: with current 4 and three tabs it becomes 0, and an empty list also gives 0.
     */
    public void setTabs(List<TabBean> tabs) {
        removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(tabs.get(i).getTitle());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            // Copied into a final local so each click handler keeps its own position and not the
            // loop variable.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClicked(position);
                }
            });
            // Zero width with weight 1 gives every tab an equal share of the row.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        if (current >= tabs.size()) {
            current = 0;
        }
        updateTabs();
    }

    public void setTabData(List<TabBean> tabs) {
        setTabs(tabs);
    }

    public void setPositionListener(PositionListener listener) {
        this.positionListener = listener;
    }

    public void setOnTabSelectListener(TabSelectListener listener) {
        this.tabSelectListener = listener;
    }

    /**
     * No range check: a position such as -1 or 10 leaves no tab highlighted. No listener is
     * called.
     */
    public void setCurrentPosition(int position) {
        current = position;
        updateTabs();
    }

    public void setCurrentTab(int position) {
        setCurrentPosition(position);
    }

    public void selectTab(int position) {
        setCurrentPosition(position);
    }

    private void onTabClicked(int position) {
        // A reselect returns early, so the PositionListener is not told of it.
        if (position == current) {
            if (tabSelectListener != null) {
                tabSelectListener.onTabReselect(position);
            }
            return;
        }
        int old = current;
        current = position;
        // The highlight is updated before the listeners run, so they already see the new
        // selection.
        updateTabs();
        if (tabSelectListener != null) {
            // onTabUnSelect for the old tab comes before onTabSelect for the new one.
            tabSelectListener.onTabUnSelect(old);
            tabSelectListener.onTabSelect(position);
        }
        if (positionListener != null) {
            positionListener.onPositionChanged(position);
        }
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Setting the selected state as well lets state-list backgrounds or colours keyed on
            // state_selected follow the current tab.
            child.setSelected(i == current);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(i == current ? COLOR_SELECTED : COLOR_NORMAL);
            }
        }
    }
}
