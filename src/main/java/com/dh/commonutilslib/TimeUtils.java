/*
 * Parses text by a pattern into milliseconds by delegating to DateUtils.
 */
package com.dh.commonutilslib;

public class TimeUtils {

    /** As DateUtils.parseMillis. */
    public static long parseToMillis(String text, String pattern) {
        return DateUtils.parseMillis(text, pattern);
    }
}
