/*
 * Builds a four-tab strip for today, tomorrow, week and month from a layout resource, where each
 * tab is a text label with an underline view. Tapping a label runs the matching select method,
 * which colours that label red, shows its line and resets the other three. It then reports the tab
 * index, 0 to 3, to the optional listener. Code in this package can also call the select methods
 * to change the highlight without notifying anyone; init selects no tab itself, so the starting
 * look comes from the layout.
 */
package com.tx.txalmanac.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dh.commonutilslib.ViewUtils;
import com.updrv.po.lifecalendar.R;

public class YunshiTabView extends RelativeLayout {

    private TextView todayText;
    private TextView tomorrowText;
    private TextView weekText;
    private TextView monthText;
    private View todayLine;
    private View tomorrowLine;
    private View weekLine;
    private View monthLine;
    /**
     * Package-private and null by default; while it is null, taps still restyle the tabs but
     * report nothing.
     */
    OnTabSelectedListener listener;

    public YunshiTabView(Context context) {
        // Passes null attributes so that both constructors go through init.
        this(context, null);
    }

    public YunshiTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void init(Context context) {
        // Inflating against this view resolves the layout's root parameters for a RelativeLayout,
        // while false defers attaching until addView at the end of init.
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_yunshi_tab, this, false);

        todayText = rootView.findViewById(R.id.tv_yunshi_today);
        tomorrowText = rootView.findViewById(R.id.tv_yunshi_tomorrow);
        weekText = rootView.findViewById(R.id.tv_yunshi_week);
        monthText = rootView.findViewById(R.id.tv_yunshi_month);
        todayLine = rootView.findViewById(R.id.view_line_today);
        tomorrowLine = rootView.findViewById(R.id.view_line_tomorrow);
        weekLine = rootView.findViewById(R.id.view_line_week);
        monthLine = rootView.findViewById(R.id.view_line_month);

        todayText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restyling runs before the callback, so a listener that inspects the tabs sees
                // the new selection.
                selectToday();
                if (listener != null) {
                    // Indexes follow tab order: today 0, tomorrow 1, week 2, month 3.
                    listener.onTabSelected(0);
                }
            }
        });

        tomorrowText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTomorrow();
                if (listener != null) {
                    listener.onTabSelected(1);
                }
            }
        });

        weekText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectWeek();
                if (listener != null) {
                    listener.onTabSelected(2);
                }
            }
        });

        monthText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectMonth();
                if (listener != null) {
                    listener.onTabSelected(3);
                }
            }
        });
        // Added last, after all view lookups and click handlers are in place.
        addView(rootView);
    }

    /**
     * Each select method sets all four colours and all four lines, so the result does not depend
     * on which tab was highlighted before.
     */
    final void selectMonth() {
        todayText.setTextColor(getResources().getColor(R.color.c_global_color));
        tomorrowText.setTextColor(getResources().getColor(R.color.c_global_color));
        weekText.setTextColor(getResources().getColor(R.color.c_global_color));
        monthText.setTextColor(getResources().getColor(R.color.c_common_red));

        ViewUtils.showViews(monthLine);
        ViewUtils.makeViewsInvisible(todayLine, tomorrowLine, weekLine);
    }

    final void selectWeek() {
        todayText.setTextColor(getResources().getColor(R.color.c_global_color));
        tomorrowText.setTextColor(getResources().getColor(R.color.c_global_color));
        weekText.setTextColor(getResources().getColor(R.color.c_common_red));
        monthText.setTextColor(getResources().getColor(R.color.c_global_color));

        ViewUtils.showViews(weekLine);
        ViewUtils.makeViewsInvisible(todayLine, tomorrowLine, monthLine);
    }

    final void selectTomorrow() {
        todayText.setTextColor(getResources().getColor(R.color.c_global_color));
        tomorrowText.setTextColor(getResources().getColor(R.color.c_common_red));
        weekText.setTextColor(getResources().getColor(R.color.c_global_color));
        monthText.setTextColor(getResources().getColor(R.color.c_global_color));

        ViewUtils.showViews(tomorrowLine);
        ViewUtils.makeViewsInvisible(todayLine, weekLine, monthLine);
    }

    final void selectToday() {
        todayText.setTextColor(getResources().getColor(R.color.c_common_red));
        tomorrowText.setTextColor(getResources().getColor(R.color.c_global_color));
        weekText.setTextColor(getResources().getColor(R.color.c_global_color));
        monthText.setTextColor(getResources().getColor(R.color.c_global_color));

        ViewUtils.showViews(todayLine);
        ViewUtils.makeViewsInvisible(tomorrowLine, weekLine, monthLine);
    }
}
