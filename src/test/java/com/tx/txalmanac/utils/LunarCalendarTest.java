/*
 * Checks LunarCalendar against fixed dates: Gregorian days turned into lunar months and days,
 * including leap months, and lunar dates turned back into Gregorian ones at both ends of the
 * range. It also covers the lunar new-year boundary with its zodiac animal and festival,
 * solar-term names from LunarCalendar and SolarTermUtils, and the year, month, day and hour ganzhi
 * pillars. LunarDate is checked beside the static helpers on the same new-year eve.
 */
package com.tx.txalmanac.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.dh.commonutilslib.time.SolarTermUtils;

import org.junit.Test;

/** Lunar dates, solar terms and ganzhi on known days (almanac, calendar and reminder pages). */
public class LunarCalendarTest {

    @Test
    public void leapMonthsFollowTheirOrdinaryMonth() {
        // 2020 has a leap 4th month, 2023 a leap 2nd month.
        assertArrayEquals(new String[]{"四月", "初一"}, LunarCalendar.getLunarMonthDay(2020, 4, 23));
        // 23 May 2020 begins the leap fourth month, so the same day number a month after 23 April
        // carries the 闰 prefix; the ordinary fifth month only starts on 21 June.
        assertArrayEquals(new String[]{"闰四月", "初一"}, LunarCalendar.getLunarMonthDay(2020, 5, 23));
        assertArrayEquals(new String[]{"五月", "初一"}, LunarCalendar.getLunarMonthDay(2020, 6, 21));
        // In 2023 the leap second month begins on 22 March, and the ordinary third month follows
        // on 20 April.
        assertEquals("闰二月", LunarCalendar.getLunarMonth(2023, 3, 22));
        assertEquals("三月", LunarCalendar.getLunarMonth(2023, 4, 20));
        // A reminder keeps a leap-month day under the ordinary month's name.
        assertEquals("四月", LunarCalendar.getLunarMonthAndDay(2020, 5, 23)[0]);
        // lunarToSolar takes the ordinary month number, so lunar 2020-4-1 maps back to 23 April
        // and not to the leap month's start on 23 May.
        assertArrayEquals(new int[]{2020, 4, 23}, LunarCalendar.lunarToSolar(2020, 4, 1));
    }

    @Test
    public void lunarNewYear() {
        // The two strings joined read as the full lunar date. On this last day of the twelfth
        // month the zodiac is still the outgoing year's.
        assertEquals("腊月三十", LunarCalendar.getLunarDate(2024, 2, 9) + LunarCalendar.getLunarExtra(2024, 2, 9));
        assertEquals("兔", LunarCalendar.getShengxiao(2024, 2, 9));
        assertEquals("正月初一", LunarCalendar.getLunarDate(2024, 2, 10) + LunarCalendar.getLunarExtra(2024, 2, 10));
        assertEquals("甲辰", LunarCalendar.getLunarYear(2024, 2, 10));
        assertEquals("龙", LunarCalendar.getShengxiao(2024, 2, 10));
        // getHoliday names the festival on the first day of the first month.
        assertEquals("春节", LunarCalendar.getHoliday(2024, 2, 10));
        assertArrayEquals(new int[]{2024, 2, 10}, LunarCalendar.lunarToSolar(2024, 1, 1));
        // The ends of the table the pickers reach.
        assertArrayEquals(new int[]{1901, 2, 19}, LunarCalendar.lunarToSolar(1901, 1, 1));
        assertArrayEquals(new int[]{2099, 1, 21}, LunarCalendar.lunarToSolar(2099, 1, 1));
        // setDate fills the LunarDate from a Gregorian date. On the eve its lunar year is still
        // 2023, because the lunar year has not turned yet.
        LunarDate eve = new LunarDate(0);
        eve.setDate(2024, 2, 9);
        assertEquals("除夕", eve.getJieRi());
        assertEquals(2023, eve.getLunarYear());
    }

    @Test
    public void solarTermsTurnYearAndMonthPillars() {
        // Only the exact day of a term gets a name; the day before gets none.
        assertEquals("冬至", LunarCalendar.getSolarTerm(2024, 12, 21));
        assertEquals("", LunarCalendar.getSolarTerm(2024, 12, 20));
        assertEquals("立春", LunarCalendar.getSolarTermName(2024, 2, 4));
        // The list starts at 立春 in February and wraps round, so January's 大寒 of the same calendar
        // year sits at index 23. Each entry is yyyyMMdd followed by the term's name.
        String[] terms = SolarTermUtils.getSolarTerms(2024);
        assertEquals("20240204立春", terms[0]);
        assertEquals("20241221冬至", terms[21]);
        assertEquals("20240120大寒", terms[23]);
        // The year and month pillars change at 立春, not at the lunar new year.
        assertEquals("癸卯", LunarCalendar.getYearInfo(2024, 2, 3)[1]);
        assertEquals("乙丑", LunarCalendar.getGanZhiMonth(2024, 2, 3));
        // The month index is 12 on the day before 立春 and 1 from 立春 on, matching the switch from 乙丑
        // to 丙寅.
        assertEquals(12, LunarCalendar.getMonthIndex(2024, 2, 3));
        assertEquals("甲辰", LunarCalendar.getYearInfo(2024, 2, 4)[1]);
        assertEquals("丙寅", LunarCalendar.getGanZhiMonth(2024, 2, 4));
        assertEquals(1, LunarCalendar.getMonthIndex(2024, 2, 4));
        // getMonthGanZhi is given the index that getMonthIndex computes for the same day; 21
        // December 2024 falls in the 丙子 month.
        assertEquals("丙子", LunarCalendar.getMonthGanZhi(2024, 12, 21, LunarCalendar.getMonthIndex(2024, 12, 21)));
    }

    @Test
    public void dayAndHourGanzhiFarFromToday() {
        // Day pillars run in a 60-day cycle. Dates decades apart check the count over long spans
        // in both directions from 1949.
        assertEquals("甲子", LunarCalendar.getDayGanZhi(1949, 10, 1));
        assertEquals("戊午", LunarCalendar.getDayGanZhi(2000, 1, 1));
        assertEquals("甲辰", LunarCalendar.getDayGanZhi(2024, 2, 10));
        // On a 甲子 day the hour pillar at hour 0 is 甲子, and at hour 12 it is 庚午.
        assertEquals("甲子", LunarCalendar.getHourGanZhi(1949, 10, 1, 0));
        assertEquals("庚午", LunarCalendar.getHourGanZhi(1949, 10, 1, 12));
        // From 23 o'clock the 子 hour belongs to the next day (乙丑).
        assertEquals("丙子", LunarCalendar.getHourGanZhi(1949, 10, 1, 23));
    }
}
