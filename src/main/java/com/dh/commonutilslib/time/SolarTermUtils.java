package com.dh.commonutilslib.time;

/**
 * The 24 solar terms (节气) of the Gregorian years 1900 to 2100.
 *
 * A term falls on the day (China time, UTC+8) on which the Sun's apparent ecliptic longitude
 * reaches 285° + 15° × k, k = 0 for 小寒 to 23 for 冬至. Those days were worked out with a full
 * planetary theory and are kept here as offsets of 0..3 days from each term's earliest day in
 * the range, two bits a term, 小寒 in the top bits: twelve hex digits a year.
 */
public class SolarTermUtils {

    /** Term names from 小寒 (k = 0, early January) to 冬至 (k = 23, late December). */
    public static final String[] NAMES = {"小寒", "大寒", "立春", "雨水", "惊蛰", "春分",
            "清明", "谷雨", "立夏", "小满", "芒种", "夏至", "小暑", "大暑", "立秋", "处暑",
            "白露", "秋分", "寒露", "霜降", "立冬", "小雪", "大雪", "冬至"};

    public static final int MIN_YEAR = 1900;
    public static final int MAX_YEAR = 2100;

    /** Earliest day of month of each term over the range. */
    private static final int[] FIRST_DAY = {4,19,3,18,4,19,4,19,4,20,4,20,6,22,6,22,6,22,7,22,6,21,6,21};

    private static final String[] OFFSETS = {
            "95a59a599aa5", "a5a6aa9aaaa9", "a9aaaeaaaaaa", "aafaeeaeeaaa", "eaa59a599aa5", "a5a6aa9aaaa9", "a9aaaaaaaaaa", "aafaeeaeeaaa",
            "eaa59a599aa5", "a5a6aa9aaaa9", "a9aaaaaaaaaa", "aafaeeaeeaaa", "eaa59a599a95", "95a6aa9a9aa9", "a5a6aaaaaaaa", "aabaaeaaeaaa",
            "aaa59a599695", "95a69a9a9aa9", "a5a6aaaaaaa9", "aabaaeaaeaaa", "aaa59a599695", "95a59a9a9aa5", "a5a6aaaaaaa9", "a9aaaeaaeaaa",
            "aaa59a599695", "95a59a9a9aa5", "a5a6aa9aaaa9", "a9aaaeaaeaaa", "aaa59a599555", "95a59a599aa5", "a5a6aa9aaaa9", "a9aaaeaaaaaa",
            "aaa599599555", "95a59a599aa5", "a5a6aa9aaaa9", "a9aaaaaaaaaa", "aaa599599555", "95a59a599aa5", "a5a6aa9aaaa9", "a9aaaaaaaaaa",
            "aaa599599555", "95a59a599aa5", "a5a6aa9aaaa9", "a9aaaaaaaaaa", "aaa559599555", "95a59a599695", "95a6aa9a9aa9", "a5a6aaaaaaaa",
            "aa6559559555", "55a59a599695", "95a59a9a9aa9", "a5a6aaaaaaa9", "aa6559559555", "55a59a599695", "95a59a9a9aa5", "a5a6aa9aaaa9",
            "aa5559559555", "55a59a599695", "95a59a599aa5", "a5a6aa9aaaa9", "a95559555555", "55a599599555", "95a59a599aa5", "a5a6aa9aaaa9",
            "a95559555555", "55a599599555", "95a59a599aa5", "a5a6aa9aaaa9", "a95555555555", "55a599599555", "95a59a599aa5", "a5a6aa9aaaa9",
            "a95555555555", "55a559599555", "95a59a599aa5", "a5a6aa9a9aa9", "a95155555555", "55a559559555", "95a59a5996a5", "95a69a9a9aa9",
            "a95155555555", "55a559559555", "95a59a599695", "95a59a9a9aa9", "a55155455555", "556559559555", "55a59a599695", "95a59a5a9aa5",
            "a55155455554", "555559555555", "55a599599695", "95a59a599aa5", "a55155455554", "545559555555", "55a599599555", "95a59a599aa5",
            "a55155455554", "545555555555", "55a599599555", "95a59a599aa5", "a55155455554", "545555555555", "55a599599555", "95a59a599aa5",
            "a55155455554", "545555555555", "55a559559555", "95a59a599aa5", "a55155454554", "545155555555", "55a559559555", "95a59a5996a5",
            "a55145454554", "545155455555", "55a559559555", "95a59a599695", "955045454554", "505155455555", "556559559555", "55a599599695",
            "955045044554", "505155455554", "555559555555", "55a599599695", "955045044550", "505155455554", "545555555555", "55a599599555",
            "955045044550", "505155455554", "545555555555", "55a599599555", "955045044550", "505155455554", "545555555555", "55a559559555",
            "955045044550", "505155455554", "545555555555", "55a559559555", "955045044550", "505145454554", "545155555555", "55a559559555",
            "955045044150", "505045454554", "545155455555", "55a559559555", "955044044140", "405045044554", "505155455555", "555559555555",
            "555044044140", "405045044554", "505155455555", "555555555555", "555044044140", "405045044550", "505155455554", "555555555555",
            "555044044000", "405045044550", "505155455554", "545555555555", "555044044000", "405045044550", "505155455554", "545555555555",
            "555004004000", "405045044550", "505145454554", "545555555555", "555004004000", "405045044150", "505145454554", "545155455555",
            "555004004000", "405045044150", "505045054554", "545155455555", "555004004000", "405044044140", "505045044554", "505155455555",
            "550004000000", "005044044140", "405045044554", "505155455555", "550000000000", "005044044140", "405045044550", "505155455554",
            "550000000000", "005044044000", "405045044550", "505155455554", "540000000000", "005044004000", "405045044550", "505155455554",
            "545555555555"
    };

    /**
     * Day of month of term k (0 = 小寒 ... 23 = 冬至) in the given year; term k lies in month
     * k / 2 + 1.
     */
    public static int getTermDay(int year, int k) {
        if (year < MIN_YEAR || year > MAX_YEAR) {
            throw new IllegalArgumentException("year out of range: " + year);
        }
        long bits = Long.parseLong(OFFSETS[year - MIN_YEAR], 16);
        return FIRST_DAY[k] + (int) ((bits >> (46 - 2 * k)) & 3);
    }

    /**
     * The year's 24 terms as "yyyyMMdd" followed by the two-character name, in the traditional
     * order 立春 ... 冬至 and then the year's own 小寒 and 大寒 of January, so the last two
     * entries come first in time.
     */
    public static String[] getSolarTerms(int year) {
        String[] terms = new String[24];
        for (int i = 0; i < 24; i++) {
            int k = (i + 2) % 24;
            terms[i] = String.format(java.util.Locale.US, "%04d%02d%02d%s", year, k / 2 + 1, getTermDay(year, k), NAMES[k]);
        }
        return terms;
    }
}
