package com.dh.commonutilslib.time;

/**
 * Date and time fields written as digits.
 */
public class TimeUtil {

    /** The whole part of value, at least two digits: 3.0 gives "03", 2024.0 gives "2024". */
    public static String format(double value) {
        int whole = (int) Math.floor(value);
        return whole < 10 && whole >= 0 ? "0" + whole : String.valueOf(whole);
    }
}
