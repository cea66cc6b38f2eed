/*
 * Builds the channel string that is written into links as the spread parameter, and computes
 * signature hashes from objects. getJumpUrl reads spread from a URL and asks resolveChannel for a
 * channel that joins the base name from ChannelUtils with that spread, or with one saved in
 * preferences. It then writes the result back into the URL. serializeObject and serializeList walk
 * fields and list elements into key=value strings, replacing nested values by their own hashes.
 * buildSignature lowercases and concatenates each level, appends the secret and passes the result
 * to HashUtils. The Chinese digit helpers work on their own.
 */
package com.dh.commonlibrary.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.dh.commonlibrary.BaseApplication;
import com.dh.commonutilslib.DateNames;
import com.dh.commonutilslib.HashUtils;
import com.dh.commonutilslib.LogUtils;
import com.dh.commonutilslib.PreferenceHelper;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class JumpUrlUtils {

    /**
     * Index i holds the character for digit i, from 0 to 9.
     */
    private static final String[] CHINESE_NUMBERS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    public static String resolveChannel(String type) {
        return resolveChannel(type, null);
    }

    /**
     * An empty or null jumpUrl is returned unchanged. Otherwise the URL always leaves with a
     * spread parameter that holds the resolved channel.
     */
    public static String getJumpUrl(Context context, String jumpUrl, int type) {
        if (!TextUtils.isEmpty(jumpUrl)) {
            Uri uri = Uri.parse(jumpUrl);
            String spread = uri.getQueryParameter("spread");
            // type is passed as its decimal string, to match resolveChannel's comparisons with
            // "25", "32" and "22".
            String channel = resolveChannel(String.valueOf(type), spread);
            LogUtils.log("dh", "UILauncher getJumpUrl channel:" +channel);
            if (!TextUtils.isEmpty(spread)) {
                // Rewrites each spread=... pair up to the next '&'. For example, "a?spread=x&b=1"
                // with channel "c@x" becomes "a?spread=c@x&b=1". The channel goes in URL-encoded,
                // with '@' kept as is.
                jumpUrl = jumpUrl.replaceAll("(spread=[^&]*)", "spread=" + Uri.encode(channel, "@"));
            } else {
                // With no spread present, the parameter is appended with '&' when a query already
                // exists and with '?' otherwise. For example, "a?b=1" becomes
                // "a?b=1&spread=<channel>".
                if (jumpUrl.contains("?")) {
                    jumpUrl = jumpUrl + "&spread=" + Uri.encode(channel, "@");
                } else {
                    jumpUrl = jumpUrl + "?spread=" + Uri.encode(channel, "@");
                }
            }
        }
        return jumpUrl;
    }

    /**
     * Starts from ChannelUtils' name and appends the spread after '@'. Names equal to txapp,
     * txhlapp or tx keep their form; others get a prefix chosen by type. For example, channel
     * "abc" with type "32" and spread "x" gives "txhlabc@x", channel "txapp" gives "txapp@x", and
     * an unknown type gives "abc@x".
     */
    public static String resolveChannel(String type, String spread) {
        String channel = ChannelUtils.getChannelName(BaseApplication.getInstance(), type);
        if (!TextUtils.isEmpty(spread)) {
            if ("txapp".equals(channel) || "txhlapp".equals(channel) || "tx".equals(channel)) {
                channel = channel + "@" + spread;
            } else {
                if (String.valueOf(32).equals(type)) {
                    channel = "txhl" + channel + "@" + spread;
                } else if (String.valueOf(25).equals(type)) {
                    channel = "txapp" + channel + "@" + spread;
                } else if (String.valueOf(22).equals(type)) {
                    channel = "czsy" + channel + "@" + spread;
                } else {
                    channel = channel + "@" + spread;
                }
            }
        } else {
            // With no spread argument, a spread saved in preferences is used instead, but only
            // when its stored time is 0 or falls on today's date.
            String spreadA = PreferenceHelper.getInstance().getString("spread");
            if (!TextUtils.isEmpty(spreadA)) {
                long createTime = PreferenceHelper.getInstance().getLong("spread_create_time");
                String createDate = DateNames.formatTime(createTime, "yyyy-MM-dd");
                String dateNow = DateNames.formatNow("yyyy-MM-dd");
                // Using the saved spread resets its time to now, so it stays valid for the rest of
                // the current calendar day. A saved spread first read on a later day is removed
                // and the time reset, and the channel is then returned with neither prefix nor
                // spread.
                if (createTime == 0 || dateNow.equals(createDate)) {
                    PreferenceHelper.getInstance().putLong("spread_create_time", System.currentTimeMillis());
                    if ("txapp".equals(channel) || "txhlapp".equals(channel) || "tx".equals(channel)) {
                        channel = channel + "@" + spreadA;
                    } else {
                        if (String.valueOf(32).equals(type)) {
                            channel = "txhl" + channel + "@" + spreadA;
                        } else if (String.valueOf(25).equals(type)) {
                            channel = "txapp" + channel + "@" + spreadA;
                        } else if (String.valueOf(22).equals(type)) {
                            channel = "czsy" + channel + "@" + spreadA;
                        } else {
                            channel = channel + "@" + spreadA;
                        }
                    }
                } else {
                    PreferenceHelper.getInstance().remove("spread");
                    PreferenceHelper.getInstance().putLong("spread_create_time", System.currentTimeMillis());
                }
            } else {
                // With no spread anywhere, the type prefix is still added. For example, channel
                // "abc" with type "22" gives "czsyabc".
                if (!"txapp".equals(channel) && !"txhlapp".equals(channel) && !"tx".equals(channel)) {
                    if (String.valueOf(32).equals(type)) {
                        channel = "txhl" + channel;
                    } else if (String.valueOf(25).equals(type)) {
                        channel = "txapp" + channel;
                    } else if (String.valueOf(22).equals(type)) {
                        channel = "czsy" + channel;
                    }
                }
            }
        }
        return channel;
    }


    /**
     * 0 to 9 map onto the table; larger numbers come back as decimal digits, so 12 gives "12".
     */
    public static String numberToChinese(int number) {
        if (number > CHINESE_NUMBERS.length - 1) {
            return String.valueOf(number);
        }
        return CHINESE_NUMBERS[number];
    }

    /**
     * Returns the table index of a single Chinese digit. Any other input, null included, returns
     * 0, the same as for 零.
     */
    public static int chineseToNumber(String chineseNumber) {
        for (int i = 0; i < CHINESE_NUMBERS.length; i++) {
            if (CHINESE_NUMBERS[i].equals(chineseNumber)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Sorts lexicographically when sort is true, which reorders the caller's list. It then joins
     * the params in order, lowercases the joined string, appends appSecret without lowercasing it,
     * and hashes the result. For example, ["b=2","a=1"] with sort and secret "S" hashes "a=1b=2S".
     */
    public static String buildSignature(List<String> params, String appSecret, boolean sort) {
        if (sort) {
            Collections.sort(params, new StringComparator());
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (String param : params) {
            stringBuilder.append(param);
        }
        String preInput = stringBuilder.toString().toLowerCase();
        preInput = preInput + appSecret;
        return HashUtils.hash(preInput);
    }

    /**
     * Adds one param per supported field: List fields as name=[hash from serializeList], and int,
     * long and String fields as name=value. Fields of any other type are skipped. The params are
     * sorted before signing, so field declaration order does not affect the result.
     */
    public static String serializeObject(Object obj, String appSecret) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        List<String> params = new ArrayList<>();

        // Only non-static fields declared on the object's own class are read, not inherited ones.
        // Each needs a public getter named "get" plus the capitalised field name, or NoSuchMethodException is
        // thrown.
        Class cls = obj.getClass();
        Field[] fields = cls.getDeclaredFields();
        for (Field field : fields) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            String fieldName = field.getName();
            String fieldTypeName = field.getGenericType().toString();
            String getMethodName = "get" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1);
            // Matches the generic type's text, so List<Foo> fields match as well as raw List. A
            // null list is left out.
            if (fieldTypeName.contains("java.util.List")) {
                Object oList = obj.getClass().getMethod(getMethodName).invoke(obj);
                List list = (List) oList;
                if (list != null) {
                    params.add(fieldName + "=[" + serializeList(list, appSecret) + "]");
                }
            } else if (fieldTypeName.equals("int")) {
                Object objInt = obj.getClass().getMethod(getMethodName).invoke(obj);
                int value = (Integer) objInt;
                // An int field named id is left out only when it is 0; every other int is kept,
                // zero included.
                if (!"id".equals(fieldName) || value != 0) {
                    params.add(fieldName + "=" + value);
                }
            } else if (fieldTypeName.equals("long")) {
                Object objLong = obj.getClass().getMethod(getMethodName).invoke(obj);
                long value = (Long) objLong;
                params.add(fieldName + "=" + value);
            } else if (fieldTypeName.equals("class java.lang.String")) {
                Object objString = obj.getClass().getMethod(getMethodName).invoke(obj);
                String value = (String) objString;
                // Null and empty strings are left out, so they sign the same as an absent field.
                if (!TextUtils.isEmpty(value)) {
                    params.add(fieldName + "=" + (String) objString);
                }
            }
        }

        return buildSignature(params, appSecret, true);
    }

    /**
     * Each element becomes index=value. Strings are used directly; other objects are replaced by
     * their own serializeObject hash in brackets. The list is not sorted, so element order changes
     * the result, and an empty list hashes just the lowercase empty string plus appSecret.
     */
    public static <T> String serializeList(List<T> list, String appSecret) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        List<String> params = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            T obj = list.get(i);
            if (obj instanceof String) {
                params.add(i + "=" + obj);
            } else {
                params.add(i + "=[" + serializeObject(obj, appSecret) + "]");
            }
        }
        return buildSignature(params, appSecret, false);
    }

}
