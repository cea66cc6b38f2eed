package com.dh.commonutilslib;

import java.math.BigDecimal;

public class NumberFormatUtils {

    /** Two digits at least: 5 gives "05", 12 gives "12". */
    public static String padZero(int value) {
        return value < 10 && value >= 0 ? "0" + value : String.valueOf(value);
    }

    /** Whole degrees, rounded: 123.6 gives "124". */
    public static String formatDegree(float degree) {
        return String.valueOf(Math.round(degree));
    }

    /** The value rounded half up to scale decimals: round(4.25f, 1) gives 4.3. */
    public static Float round(float value, int scale) {
        return new BigDecimal(Float.toString(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).floatValue();
    }
}
