// Stand-in for Android-PickerView, not the real library: the shrunk TimePickerView. Wheels for
// year, month, day, hour, minute and second (those the builder turned on), limited to the range;
// in lunar mode (d(true)) year, month (leap months included) and day are lunar, from the platform's
// Chinese calendar. k() reports the picked time as a solar Date, unless the app's check rejects it.
package com.bigkoo.pickerview.view;

import android.icu.util.ChineseCalendar;
import android.icu.util.TimeZone;
import android.view.View;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.b.PickerOptions;
import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class b extends BasePickerView {
    private static final String[] LUNAR_MONTHS = {"正月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "冬月", "腊月"};
    private static final String[] DIGITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    /** A wheel's items: the text shown and the value behind it (for a lunar month: month, leap). */
    private static class Items implements WheelAdapter<String> {
        final List<String> texts = new ArrayList<>();
        final List<int[]> values = new ArrayList<>();

        void add(String text, int... value) {
            texts.add(text);
            values.add(value);
        }

        @Override
        public int getItemsCount() {
            return texts.size();
        }

        @Override
        public String getItem(int index) {
            return texts.get(index);
        }
    }

    private final WheelView[] wheels = new WheelView[6];
    private final Items[] items = new Items[6];
    private final Calendar start, end;
    private boolean lunar;

    public b(PickerOptions options) {
        super(options);
        start = options.startDate != null ? (Calendar) options.startDate.clone() : date(1900, 1, 1);
        end = options.endDate != null ? (Calendar) options.endDate.clone() : date(2100, 12, 31);
        for (int i = 0; i < 6; i++) {
            final int wheel = i;
            wheels[i] = wheel(options.labels[i]);
            wheels[i].setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    if (wheel < 2) refillFrom(wheel + 1);
                    if (b.this.options.timeChangeListener != null) b.this.options.timeChangeListener.a(picked());
                }
            });
            if (options.type[i]) wheelRow.addView(wheels[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        items[3] = numbers(0, 23);
        items[4] = numbers(0, 59);
        items[5] = numbers(0, 59);
        for (int i = 3; i < 6; i++) wheels[i].setAdapter(items[i]);
        a(options.date != null ? options.date : Calendar.getInstance());
    }

    private static Calendar date(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        return c;
    }

    private static Items numbers(int from, int to) {
        Items list = new Items();
        for (int i = from; i <= to; i++) list.add(String.valueOf(i), i);
        return list;
    }

    private static int ymd(Calendar c) {
        return c.get(Calendar.YEAR) * 10000 + (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH);
    }

    /** Shows this time on the wheels (kept inside the range). */
    public void a(Calendar calendar) {
        Calendar c = (Calendar) calendar.clone();
        if (ymd(c) < ymd(start)) c.set(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
        if (ymd(c) > ymd(end)) c.set(end.get(Calendar.YEAR), end.get(Calendar.MONTH), end.get(Calendar.DAY_OF_MONTH));
        int[] target = lunar ? toLunar(c) : new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, 0, c.get(Calendar.DAY_OF_MONTH)};
        items[0] = new Items();
        int firstYear = lunar ? toLunar(start)[0] : start.get(Calendar.YEAR);
        int lastYear = lunar ? toLunar(end)[0] : end.get(Calendar.YEAR);
        for (int y = firstYear; y <= lastYear; y++) items[0].add(String.valueOf(y), y);
        wheels[0].setAdapter(items[0]);
        wheels[0].setCurrentItem(target[0] - firstYear);
        refill(1);
        wheels[1].setCurrentItem(indexOf(items[1], target[1], target[2]));
        refill(2);
        wheels[2].setCurrentItem(indexOf(items[2], target[3], 0));
        wheels[3].setCurrentItem(c.get(Calendar.HOUR_OF_DAY));
        wheels[4].setCurrentItem(c.get(Calendar.MINUTE));
        wheels[5].setCurrentItem(c.get(Calendar.SECOND));
    }

    private static int indexOf(Items list, int value, int leap) {
        for (int i = 0; i < list.values.size(); i++) {
            int[] v = list.values.get(i);
            if (v[0] == value && (v.length < 2 || v[1] == leap)) return i;
        }
        return 0;
    }

    /** After the wheel before `wheel` changed: refills it and the day wheel, keeping positions. */
    private void refillFrom(int wheel) {
        for (int i = wheel; i <= 2; i++) {
            int keep = wheels[i].getCurrentItem();
            refill(i);
            wheels[i].setCurrentItem(Math.min(keep, items[i].getItemsCount() - 1));
        }
    }

    /** Fills the month (1) or day (2) wheel for the year (and month) now picked. */
    private void refill(int wheel) {
        int year = items[0].values.get(wheels[0].getCurrentItem())[0];
        Items list = new Items();
        if (wheel == 1) {
            if (lunar) {
                for (int[] m : lunarMonths(year)) list.add((m[1] == 1 ? "闰" : "") + LUNAR_MONTHS[m[0] - 1], m[0], m[1]);
            } else {
                int from = year == start.get(Calendar.YEAR) ? start.get(Calendar.MONTH) + 1 : 1;
                int to = year == end.get(Calendar.YEAR) ? end.get(Calendar.MONTH) + 1 : 12;
                for (int m = from; m <= to; m++) list.add(String.valueOf(m), m, 0);
            }
        } else {
            int[] month = items[1].values.get(wheels[1].getCurrentItem());
            if (lunar) {
                int days = lunarMonthLength(year, month[0], month[1]);
                for (int d = 1; d <= days; d++) list.add(lunarDay(d), d);
            } else {
                Calendar c = date(year, month[0], 1);
                int from = year == start.get(Calendar.YEAR) && month[0] == start.get(Calendar.MONTH) + 1 ? start.get(Calendar.DAY_OF_MONTH) : 1;
                int to = year == end.get(Calendar.YEAR) && month[0] == end.get(Calendar.MONTH) + 1
                        ? end.get(Calendar.DAY_OF_MONTH) : c.getActualMaximum(Calendar.DAY_OF_MONTH);
                for (int d = from; d <= to; d++) list.add(String.valueOf(d), d);
            }
        }
        items[wheel] = list;
        wheels[wheel].setLabel(lunar ? null : options.labels[wheel]);
        wheels[wheel].setAdapter(list);
    }

    /** The time on the wheels, as a solar date. */
    private Date picked() {
        int year = items[0].values.get(wheels[0].getCurrentItem())[0];
        int[] month = items[1].values.get(wheels[1].getCurrentItem());
        int day = items[2].values.get(wheels[2].getCurrentItem())[0];
        Calendar c = lunar ? toSolar(year, month[0], month[1], day) : date(year, month[0], day);
        c.set(Calendar.HOUR_OF_DAY, wheels[3].getCurrentItem());
        c.set(Calendar.MINUTE, wheels[4].getCurrentItem());
        c.set(Calendar.SECOND, wheels[5].getCurrentItem());
        return c.getTime();
    }

    @Override
    boolean returnData(View clickView) {
        Date date = picked();
        if (options.timeCheck != null && options.timeCheck.a(date)) return false;
        if (options.timeSelectListener != null) options.timeSelectListener.a(date, clickView);
        return true;
    }

    /** Switches the wheels to lunar (true) or solar dates, keeping the picked day. */
    public void d(boolean lunar) {
        Calendar c = Calendar.getInstance();
        c.setTime(picked());
        this.lunar = lunar;
        a(c);
    }

    /** Whether the wheels show lunar dates. */
    public boolean m() {
        return lunar;
    }

    // ---- lunar dates (Chinese calendar, China time) ----

    private static ChineseCalendar chinese() {
        // Lunar dates come from android.icu's ChineseCalendar, which the platform has only from
        // API level 24, so lunar mode cannot run on older devices; the library works them out from
        // its own tables.
        return new ChineseCalendar(TimeZone.getTimeZone("GMT+08:00"));
    }

    /** {lunar year, month, leap (1/0), day} of a solar date. */
    private static int[] toLunar(Calendar solar) {
        ChineseCalendar cc = chinese();
        Calendar noon = Calendar.getInstance(java.util.TimeZone.getTimeZone("GMT+08:00"));
        noon.clear();
        noon.set(solar.get(Calendar.YEAR), solar.get(Calendar.MONTH), solar.get(Calendar.DAY_OF_MONTH), 12, 0);
        cc.setTimeInMillis(noon.getTimeInMillis());
        return new int[]{cc.get(ChineseCalendar.EXTENDED_YEAR) - 2637, cc.get(ChineseCalendar.MONTH) + 1,
                cc.get(ChineseCalendar.IS_LEAP_MONTH), cc.get(ChineseCalendar.DAY_OF_MONTH)};
    }

    private static ChineseCalendar lunarDate(int year, int month, int leap, int day) {
        ChineseCalendar cc = chinese();
        cc.clear();
        cc.set(ChineseCalendar.EXTENDED_YEAR, year + 2637);
        cc.set(ChineseCalendar.MONTH, month - 1);
        cc.set(ChineseCalendar.IS_LEAP_MONTH, leap);
        cc.set(ChineseCalendar.DAY_OF_MONTH, day);
        return cc;
    }

    private static Calendar toSolar(int year, int month, int leap, int day) {
        Calendar china = Calendar.getInstance(java.util.TimeZone.getTimeZone("GMT+08:00"));
        china.setTimeInMillis(lunarDate(year, month, leap, day).getTimeInMillis());
        return date(china.get(Calendar.YEAR), china.get(Calendar.MONTH) + 1, china.get(Calendar.DAY_OF_MONTH));
    }

    /** The months of a lunar year in order: {month, leap (1/0)}. */
    private static List<int[]> lunarMonths(int year) {
        List<int[]> months = new ArrayList<>();
        ChineseCalendar cc = lunarDate(year, 1, 0, 1);
        while (cc.get(ChineseCalendar.EXTENDED_YEAR) == year + 2637 && months.size() < 13) {
            months.add(new int[]{cc.get(ChineseCalendar.MONTH) + 1, cc.get(ChineseCalendar.IS_LEAP_MONTH)});
            cc.add(ChineseCalendar.MONTH, 1);
        }
        return months;
    }

    private static int lunarMonthLength(int year, int month, int leap) {
        return lunarDate(year, month, leap, 1).getActualMaximum(ChineseCalendar.DAY_OF_MONTH);
    }

    private static String lunarDay(int day) {
        if (day == 10) return "初十";
        if (day == 20) return "二十";
        if (day == 30) return "三十";
        return (day < 10 ? "初" : day < 20 ? "十" : "廿") + DIGITS[(day - 1) % 10];
    }
}
