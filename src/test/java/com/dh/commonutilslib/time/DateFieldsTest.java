package com.dh.commonutilslib.time;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** A solar-term moment is written as yyyyMMddHHmm, the fields cut to whole units. */
public class DateFieldsTest {

    @Test
    public void writesMomentAsDigits() {
        DateFields fields = new DateFields();
        fields.year = 2024;
        fields.month = 3;
        fields.day = 20.0;
        fields.hour = 11.999;
        fields.minute = 6.7;
        fields.second = 59;
        assertEquals("202403201106", fields.toString());
    }
}
