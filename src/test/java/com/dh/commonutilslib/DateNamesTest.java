package com.dh.commonutilslib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Day and week of the year on the calendar page; a text that fails its pattern. */
public class DateNamesTest {

    @Test
    public void countsDayAndMondayWeekOfTheYear() {
        // 2023-01-01 is a Sunday: week 1 is that one day, Monday the 2nd opens week 2.
        assertArrayEquals(new long[]{1, 1}, DateNames.countInYear(DateNames.parseTime("2023-01-01", "yyyy-MM-dd"), 2023));
        assertArrayEquals(new long[]{2, 2}, DateNames.countInYear(DateNames.parseTime("2023-01-02", "yyyy-MM-dd"), 2023));
        assertArrayEquals(new long[]{366, 53}, DateNames.countInYear(DateNames.parseTime("2024-12-31", "yyyy-MM-dd"), 2024));
        assertEquals(-1, DateNames.parseTime("2024/12/31", "yyyy-MM-dd"));
        assertEquals(29, DateNames.getDaysInMonth(2024, 2));
    }
}
