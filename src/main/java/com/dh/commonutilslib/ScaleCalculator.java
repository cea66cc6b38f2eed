package com.dh.commonutilslib;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.google.gson.Gson;

import org.json.JSONArray;

import java.nio.charset.Charset;
import java.util.ArrayList;

/**
 * Sizes, text spans, text measures, pager fragments and JSON lists for the views and presenters.
 */
public class ScaleCalculator {

    /** Width of the text as the paint draws it. */
    public static float getTextWidth(String text, Paint paint) {
        return paint.measureText(text);
    }

    /** Height of the text's bounding box as the paint draws it. */
    public static float getTextHeight(String text, Paint paint) {
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.height();
    }

    /** Height that keeps the aspect ratio of a width x height image shown at targetWidth. */
    public static int scaleHeight(int targetWidth, int width, int height) {
        return (int) ((long) targetWidth * height / width);
    }

    /** Height of a width x height image shown across the whole screen width. */
    public static int calculateHeight(Context context, int width, int height) {
        return scaleHeight(DimenUtils.getScreenWidth(context), width, height);
    }

    /** The text with [start, end) in the colour. */
    public static SpannableStringBuilder colorSpan(String text, int color, int start, int end) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        builder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    public static CharSequence getColorText(String text, int color, int start, int end) {
        return colorSpan(text, color, start, end);
    }

    /** The text with [start, end) in the colour and at sizePx pixels. */
    public static CharSequence buildColorSizeSpan(String text, int color, int sizePx, int start, int end) {
        SpannableStringBuilder builder = colorSpan(text, color, start, end);
        builder.setSpan(new AbsoluteSizeSpan(sizePx), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /** Seconds as minutes:seconds, e.g. 65 gives "01:05" and 600 gives "10:00". */
    public static String formatTime(long seconds) {
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    public static String formatDuration(long seconds) {
        return formatTime(seconds);
    }

    /** A mobile number with its middle four digits hidden: "13812345678" gives "138****5678". */
    public static String maskMobile(String mobile) {
        if (TextUtils.isEmpty(mobile) || mobile.length() < 7) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    /**
     * The fragment a FragmentPagerAdapter made for position in the pager viewPagerId, found by the
     * tag the adapter gives it; null while the page has not been made.
     */
    public static Fragment findFragment(FragmentManager fragmentManager, int viewPagerId, int position) {
        return fragmentManager.findFragmentByTag("android:switcher:" + viewPagerId + ":" + position);
    }

    public static Fragment findPagerFragment(FragmentManager fragmentManager, int viewPagerId, int position) {
        return findFragment(fragmentManager, viewPagerId, position);
    }

    public static Fragment getFragmentAt(FragmentManager fragmentManager, int viewPagerId, int position) {
        return findFragment(fragmentManager, viewPagerId, position);
    }

    /** Each element of the array read with Gson into a clazz. */
    public static <T> ArrayList<T> parseArray(JSONArray array, Class<T> clazz) {
        Gson gson = new Gson();
        ArrayList<T> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(gson.fromJson(String.valueOf(array.opt(i)), clazz));
        }
        return list;
    }

    public static <T> ArrayList<T> parseList(JSONArray array, Class<T> clazz) {
        return parseArray(array, clazz);
    }

    /** The whole asset file as UTF-8 text; "" when it can't be read. */
    public static String readAssetFile(Context context, String fileName) {
        return new String(AssetUtils.readBytes(context, fileName), Charset.forName("UTF-8"));
    }

    public static String readFile(Context context, String fileName) {
        return readAssetFile(context, fileName);
    }
}
