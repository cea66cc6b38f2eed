// Stand-in for huanghaibin CalendarView (com.haibin.calendarview.Calendar), not the real library:
// one day of the calendar grid with its lunar text, festival and solar-term flags and its schemes
// (marks). The app builds these for its rest days and alarm days; CalendarView fills the rest.
package com.haibin.calendarview;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Calendar implements Serializable {
    private int year, month, day;
    private boolean currentMonth, currentDay, weekend, showJieQi, showJieRi;
    private String lunar = "";
    private String solarTerm = "";
    private String gregorianFestival = "";
    private String scheme = "";
    private int schemeColor;
    private final List<Scheme> schemes = new ArrayList<>();

    public int getYear() { return year; }
    public int getMonth() { return month; }
    public int getDay() { return day; }
    public void setYear(int year) { this.year = year; }
    public void setMonth(int month) { this.month = month; }
    public void setDay(int day) { this.day = day; }

    public String getLunar() { return lunar; }
    public String getSolarTerm() { return solarTerm; }
    public String getScheme() { return scheme; }
    public void setScheme(String scheme) { this.scheme = scheme; }
    public int getSchemeColor() { return schemeColor; }
    public List<Scheme> getSchemes() { return schemes; }
    public void setGregorianFestival(String festival) { this.gregorianFestival = festival; }

    public boolean isCurrentMonth() { return currentMonth; }
    public boolean isCurrentDay() { return currentDay; }
    public boolean isWeekend() { return weekend; }
    public boolean isShowJieQi() { return showJieQi; }
    public boolean isShowJieRi() { return showJieRi; }

    /** Adds a mark of the given type and colour with its text. */
    public void addScheme(int type, int color, String text) {
        if (schemes.isEmpty()) schemeColor = color;
        schemes.add(new Scheme(type, color, text));
    }

    String getGregorianFestival() { return gregorianFestival; }

    boolean hasScheme() {
        return !schemes.isEmpty() || (scheme != null && scheme.length() > 0);
    }

    int key() {
        return year * 10000 + month * 100 + day;
    }

    /** Fills the day's derived fields: grid flags, lunar text, festival and solar term. */
    void fill(boolean inShownMonth, int todayKey) {
        currentMonth = inShownMonth;
        currentDay = key() == todayKey;
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        int dow = c.get(java.util.Calendar.DAY_OF_WEEK);
        weekend = dow == java.util.Calendar.SATURDAY || dow == java.util.Calendar.SUNDAY;
        List<String> festivals = com.haibin.calendarview.c.b(year, month, day, null);
        solarTerm = com.haibin.calendarview.c.solarTerm(year, month, day);
        showJieRi = !festivals.isEmpty();
        showJieQi = !showJieRi && solarTerm.length() > 0;
        lunar = showJieRi ? festivals.get(0) : showJieQi ? solarTerm : com.haibin.calendarview.c.lunarText(year, month, day);
    }

    /** Takes over the marks of {@code other} (same day), keeping marks already present. */
    void merge(Calendar other) {
        boolean hadText = scheme != null && scheme.length() > 0;
        for (Scheme s : other.schemes) addScheme(s.type, s.color, s.text);
        if (!hadText && other.scheme != null && other.scheme.length() > 0) {
            scheme = other.scheme;
            schemeColor = other.schemeColor;
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Calendar && ((Calendar) o).key() == key();
    }

    @Override
    public int hashCode() {
        return key();
    }

    public static class Scheme implements Serializable {
        private final int type;
        private final int color;
        private final String text;

        Scheme(int type, int color, String text) {
            this.type = type;
            this.color = color;
            this.text = text;
        }

        public int getType() { return type; }
    }
}
