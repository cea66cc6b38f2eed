// Stand-in for huanghaibin CalendarView (com.haibin.calendarview.CalendarView), not the real
// library. Shows one month (or, with only a week view set, one week) drawn by the app's MonthView /
// WeekView subclass, named in the layout by app:month_view / app:week_view (class names). A
// horizontal swipe pages to the next or previous month (week); a tap selects a day. Marks come from
// setSchemeDate (rest days) and a(List) (alarm days; b() clears them).
package com.haibin.calendarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A stripped-down month (or week) grid: one day view, no week-day header bar and no paging
 * animation. A horizontal swipe jumps a whole month or week only when the finger lifts after
 * moving more than a sixth of the width. The library's CalendarView instead scrolls its pages in a
 * pager under the finger and draws a week bar above them.
 */
public class CalendarView extends FrameLayout {

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnCalendarSelectListener {
        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    int itemHeight;
    Drawable selectedDrawable, schemeDrawable;
    Calendar selected;
    private BaseView dayView;
    private boolean weekMode;
    private int shownYear, shownMonth;
    private List<Calendar> schemeDates = new ArrayList<>();
    private List<Calendar> marks = new ArrayList<>();
    private OnMonthChangeListener monthChangeListener;
    private OnCalendarSelectListener selectListener;
    private float downX, downY;
    private final int touchSlop;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        itemHeight = (int) (56 * getResources().getDisplayMetrics().density);
        // Only five attributes are read here, each looked up by name at run time. The colours,
        // text sizes and other attributes that the library's CalendarView takes from the layout
        // have no effect.
        String monthView = null, weekView = null;
        if (attrs != null) {
            TypedArray a = styled(attrs, "month_view");
            if (a != null) { monthView = a.getString(0); a.recycle(); }
            a = styled(attrs, "week_view");
            if (a != null) { weekView = a.getString(0); a.recycle(); }
            a = styled(attrs, "calendar_height");
            if (a != null) { itemHeight = a.getDimensionPixelSize(0, itemHeight); a.recycle(); }
            a = styled(attrs, "selected_drawable");
            if (a != null) { selectedDrawable = a.getDrawable(0); a.recycle(); }
            a = styled(attrs, "scheme_drawable");
            if (a != null) { schemeDrawable = a.getDrawable(0); a.recycle(); }
        }
        weekMode = monthView == null && weekView != null;
        String viewClass = weekMode ? weekView : monthView;
        // With neither view class named, no day view is added and nothing is drawn. The library
        // instead falls back to its default month and week views.
        if (viewClass != null) {
            try {
                dayView = (BaseView) Class.forName(viewClass).getConstructor(Context.class).newInstance(context);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("CalendarView: cannot create " + viewClass, e);
            }
            addView(dayView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        java.util.Calendar now = java.util.Calendar.getInstance();
        selected = day(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1, now.get(java.util.Calendar.DAY_OF_MONTH));
        shownYear = selected.getYear();
        shownMonth = selected.getMonth();
        rebuild();
    }

    private TypedArray styled(AttributeSet attrs, String name) {
        int id = getResources().getIdentifier(name, "attr", getContext().getPackageName());
        return id == 0 ? null : getContext().obtainStyledAttributes(attrs, new int[]{id});
    }

    private static Calendar day(int year, int month, int day) {
        Calendar c = new Calendar();
        c.setYear(year);
        c.setMonth(month);
        c.setDay(day);
        return c;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    /** Marks of the given days (the rest-day list); replaces the previous list. */
    public void setSchemeDate(List<Calendar> dates) {
        schemeDates = dates != null ? new ArrayList<>(dates) : new ArrayList<Calendar>();
        rebuild();
    }

    /** Second set of marks (the alarm days); replaces the previous set. */
    public void a(List<Calendar> dates) {
        marks = dates != null ? new ArrayList<>(dates) : new ArrayList<Calendar>();
        rebuild();
    }

    /** Clears the marks set through a(List). */
    public void b() {
        marks = new ArrayList<>();
        rebuild();
    }

    /** Selects the given day and shows its month (week). */
    public void scrollToCalendar(int year, int month, int dayOfMonth) {
        select(day(year, month, dayOfMonth), false);
    }

    void onDayClicked(Calendar clicked) {
        select(day(clicked.getYear(), clicked.getMonth(), clicked.getDay()), true);
    }

    private void select(Calendar day, boolean isClick) {
        selected = day;
        if (day.getYear() != shownYear || day.getMonth() != shownMonth) {
            shownYear = day.getYear();
            shownMonth = day.getMonth();
            rebuild();
            if (monthChangeListener != null) monthChangeListener.onMonthChange(shownYear, shownMonth);
        } else {
            rebuild();
        }
        if (selectListener != null) selectListener.onCalendarSelect(find(day), isClick);
    }

    private Calendar find(Calendar day) {
        if (dayView != null) {
            for (Calendar c : dayView.items) if (c.equals(day)) return c;
        }
        return day;
    }

    /** Pages one month (week) forward or back; a new month selects today if shown, else its 1st. */
    private void page(int direction) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        if (weekMode) {
            c.set(selected.getYear(), selected.getMonth() - 1, selected.getDay() + 7 * direction);
        } else {
            c.set(shownYear, shownMonth - 1 + direction, 1);
            java.util.Calendar now = java.util.Calendar.getInstance();
            if (now.get(java.util.Calendar.YEAR) == c.get(java.util.Calendar.YEAR)
                    && now.get(java.util.Calendar.MONTH) == c.get(java.util.Calendar.MONTH)) {
                c.set(java.util.Calendar.DAY_OF_MONTH, now.get(java.util.Calendar.DAY_OF_MONTH));
            }
        }
        select(day(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1, c.get(java.util.Calendar.DAY_OF_MONTH)), false);
    }

    /** Builds the shown days (from the Sunday on or before the month's 1st, or the week) with marks. */
    private void rebuild() {
        if (selected == null) return;
        Map<Integer, List<Calendar>> byDay = new HashMap<>();
        List<Calendar> all = new ArrayList<>(schemeDates);
        all.addAll(marks);
        for (Calendar c : all) {
            if (c == null) continue;
            List<Calendar> same = byDay.get(c.key());
            if (same == null) byDay.put(c.key(), same = new ArrayList<>());
            same.add(c);
        }
        java.util.Calendar now = java.util.Calendar.getInstance();
        int todayKey = now.get(java.util.Calendar.YEAR) * 10000 + (now.get(java.util.Calendar.MONTH) + 1) * 100 + now.get(java.util.Calendar.DAY_OF_MONTH);
        java.util.Calendar cursor = java.util.Calendar.getInstance();
        cursor.clear();
        if (weekMode) cursor.set(selected.getYear(), selected.getMonth() - 1, selected.getDay());
        else cursor.set(shownYear, shownMonth - 1, 1);
        cursor.add(java.util.Calendar.DAY_OF_MONTH, 1 - cursor.get(java.util.Calendar.DAY_OF_WEEK));
        List<Calendar> days = new ArrayList<>();
        for (int i = 0; i < (weekMode ? 7 : 42); i++) {
            Calendar d = day(cursor.get(java.util.Calendar.YEAR), cursor.get(java.util.Calendar.MONTH) + 1, cursor.get(java.util.Calendar.DAY_OF_MONTH));
            d.fill(weekMode ? d.getMonth() == selected.getMonth() : d.getMonth() == shownMonth, todayKey);
            List<Calendar> same = byDay.get(d.key());
            if (same != null) for (Calendar s : same) d.merge(s);
            days.add(d);
            cursor.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        if (dayView != null) dayView.setup(this, days);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dx = ev.getX() - downX;
            return Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            float dx = ev.getX() - downX;
            if (Math.abs(dx) > getWidth() / 6f && Math.abs(dx) > touchSlop) page(dx < 0 ? 1 : -1);
        }
        return true;
    }
}
