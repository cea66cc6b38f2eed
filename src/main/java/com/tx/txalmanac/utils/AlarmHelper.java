/*
 * Schedules alarm broadcasts with AlarmManager, works out when each alarm should next remind from
 * its lead-time rules and repeat pattern, converts lunar dates to solar ones, and retries uploads
 * of alarm attachments. calculateRemindTime writes remindTime and isOpen onto an AlarmBean, and
 * hands creation times already in the past to computeRemindTimeByRule. scheduleWithAction then
 * reads those two fields to arm a broadcast to CommonReceiver. Every arming goes through
 * setSystemAlarm, which calls cancelAlarm first, so the static pendingIntents map holds at most
 * one PendingIntent per alarm id. The upload helpers make blocking network calls and, on success,
 * delete the local file and update the database record.
 */
package com.tx.txalmanac.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.dh.commonutilslib.DateNames;
import com.dh.commonutilslib.LogUtils;
import com.dh.commonutilslib.ScaleCalculator;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.bean.BeforeRemindBean;
import com.tx.txalmanac.bean.FileAddBean;
import com.tx.txalmanac.bean.FormatSolarBean;
import com.tx.txalmanac.bean.ImageUploadItem;
import com.tx.txalmanac.bean.RemindConfig;
import com.tx.txalmanac.enums.FileType;
import com.tx.txalmanac.net.AlmanacApi;
import com.tx.txalmanac.receiver.CommonReceiver;
import com.tx.txalmanac.service.AlarmService;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 闹钟工具类
 *
 */
public class AlarmHelper {

    /**
     * PendingIntents armed in this process, keyed by alarm id. setSystemAlarm fills it and
     * cancelAlarm drains it, so a later cancel can pass the same PendingIntent to
     * AlarmManager.cancel.
     */
    private static Map<Integer, PendingIntent> pendingIntents = new HashMap<>();

    /**
     * cancelAlarm removes the cancelled alarm from this list, matching by the bean's equals.
     */
    public static LinkedList<AlarmBean> alarmList = new LinkedList<>();

    /**
     * 必通Intent调用闹钟
     */
    public static void scheduleWithAction(Context context, AlarmBean alarm, String action) {
        // A closed alarm (isOpen 0, as calculateRemindTime sets for alarms with no rule) is never
        // armed.
        if (alarm.getIsOpen() == 0) {
            return;
        }
        Intent alarmIntent = new Intent();
        alarmIntent.setAction(action);
        alarmIntent.setClass(context.getApplicationContext(), CommonReceiver.class);
        // The receiver gets the alarm back from the "alarmBean" extra as JSON, and only fields
        // marked @Expose are serialized.
        alarmIntent.putExtra("alarmBean", new com.google.gson.GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(alarm));
        // The request code is the alarm id, and FLAG_UPDATE_CURRENT makes a repeat call with the
        // same id and action refresh the extras of the existing PendingIntent instead of creating
        // a second one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), alarm.getId(), alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        long clockTime = alarm.getRemindTime();

        // A remind time at or before now is skipped silently, so no earlier alarm for this id is
        // cancelled either.
        if (clockTime > System.currentTimeMillis()) {
            setSystemAlarm(context, alarm, clockTime, pendingIntent);
        }
    }

    /**
     * 农历日期转公历
     */
    public static FormatSolarBean lunarToSolar(AlarmBean alarm, int year, int monthOfYear, int dayOfMinth, boolean mIsRepeat, boolean mIsAddYear, boolean mIsAddMonth) {
        String mReleDateShow = "";
        String mReleDateShow1 = "";
        // For a repeating alarm, both the lunar month and the lunar day names come from the
        // alarm's stored start. Otherwise the month name comes from converting the given solar
        // date to lunar (element 0 is the month name), while the day name still comes from the
        // alarm.
        if (mIsRepeat) {
            mReleDateShow = alarm.getLunarStartMonth();
            mReleDateShow1 = alarm.getLunarStartDay();
        } else {
            mReleDateShow = LunarCalendar.solarToLunar(year, monthOfYear, dayOfMinth)[0];
            mReleDateShow1 = alarm.getLunarStartDay();
        }
        // The name's position in monthNames becomes a 1-based month, so the name at index 4 gives
        // month 5; a name that matches nothing leaves month 1.
        monthOfYear = 1;
        for (int i = 0; i < LunarCalendar.monthNames.length; i++) {
            if (mReleDateShow.equals(LunarCalendar.monthNames[i])) {
                monthOfYear = i + 1;
                break;
            }
        }
        // The day name is matched against dayNames the same way, falling back to day 1.
        dayOfMinth = 1;
        for (int i = 0; i < LunarCalendar.dayNames.length; i++) {
            if (mReleDateShow1.equals(LunarCalendar.dayNames[i])) {
                dayOfMinth = i + 1;
                break;
            }
        }
        // A repeating alarm may move on one lunar year. A one-off alarm may move on one month,
        // with month 12 wrapping to month 1 of the next year (year 2023 month 12 becomes 2024
        // month 1).
        if (mIsRepeat) {
            if (mIsAddYear) {
                year++;
            }
        } else {
            if (mIsAddMonth) {
                if (monthOfYear == 12) {
                    monthOfYear = 1;
                    year++;
                } else {
                    monthOfYear++;
                }
            }
        }
        // Day 30 is clamped to the month's real length, so in a 29-day lunar month it becomes day
        // 29 and the conversion below gets a valid date.
        if (dayOfMinth == 30) {
            int usedays = LunarCalendar.daysInLunarMonth(year, monthOfYear);
            if (usedays < 30) {
                dayOfMinth = usedays;
            }
        }
        // The returned array holds solar year, month and day, in that order.
        int[] lunarToSolar = LunarCalendar.lunarToSolar(year, monthOfYear, dayOfMinth);
        FormatSolarBean f = new FormatSolarBean();
        f.setYear(lunarToSolar[0]);
        f.setMonth(lunarToSolar[1]);
        f.setDay(lunarToSolar[2]);

        // The names are read back from the clamped indices, so a clamped day 30 is stored under
        // the name of day 29.
        f.setLunarMonth(LunarCalendar.monthNames[monthOfYear - 1]);
        f.setLunarDay(LunarCalendar.dayNames[dayOfMinth - 1]);

        return f;
    }

    /**
     * 必通Intent调用闹钟
     */
    public static void scheduleDelayed(Context context, AlarmBean alarm) {
        // The fire time is now plus the alarm's delay, so a delay of 300000 ms fires five minutes
        // from now. Unlike scheduleWithAction, there is no isOpen or past-time check here.
        Calendar calendar = Calendar.getInstance();
        long clockTime = calendar.getTimeInMillis();
        long delayTime = alarm.getDelayTime();
        clockTime += delayTime;
        calendar.setTimeInMillis(clockTime);
        Intent intent = new Intent();
        intent.setAction("com.tx.txalmanac.clockhold");
        intent.setClass(context, CommonReceiver.class);
        intent.putExtra("alarmBean", new com.google.gson.GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(alarm));
        // This uses the same request code as scheduleWithAction but a different action, so Android
        // treats it as a separate PendingIntent. setSystemAlarm still cancels whichever one is
        // stored for this id first.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), alarm.getId(),
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        setSystemAlarm(context, alarm, calendar.getTimeInMillis(), pendingIntent);

    }

    /**
     * Cancels before storing, so the map entry and the armed system alarm always belong to the
     * latest call for the id.
     */
    private static void setSystemAlarm(Context context, AlarmBean alarm, long clockTime, PendingIntent pendingIntent) {
        int id = alarm.getId();
        cancelAlarm(context, alarm);
        pendingIntents.put(id, pendingIntent);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // From API 23, setExactAndAllowWhileIdle fires exactly even in Doze. On API 19 to 22,
        // setExact is used, falling back to inexact set if it throws. Below 19, set is already
        // exact.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, clockTime, pendingIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                am.setExact(AlarmManager.RTC_WAKEUP, clockTime, pendingIntent);
            } catch (Exception e) {
                e.fillInStackTrace();
                am.set(AlarmManager.RTC_WAKEUP, clockTime, pendingIntent);
            }
        } else {
            am.set(AlarmManager.RTC_WAKEUP, clockTime, pendingIntent);
        }
    }

    /**
     * Cancel a pending alarm intent
     */
    public static void cancelAlarm(Context context, AlarmBean alarm) {

        // Every cancel, including the one setSystemAlarm makes before each arming, starts
        // AlarmService with flag 1.
        Intent alarmService = new Intent(context, AlarmService.class);
        alarmService.putExtra("flag", 1);
        context.startService(alarmService);
        // Asks WakeLock to release by alarm id. A WakeLockException is only printed, so
        // cancellation carries on.
        try {
            WakeLock.release(alarm.getId());
        } catch (WakeLock.WakeLockException e) {
            e.printStackTrace();
        }

        alarmList.remove(alarm);

        int id = alarm.getId();
        // If this process never armed the id, nothing is removed and AlarmManager is not touched.
        PendingIntent pendingIntent = pendingIntents.remove(id);
        if (pendingIntent != null) {
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (am != null) {
                am.cancel(pendingIntent);
            }
        }
    }

    /**
     * 距离下一个在几天以后运行
     *
     * @param week  今天星期几
     */
    public static int nearestWeekdayOffset(int week, String strWe) {
        // -1 marks "no offset yet" for weekdayOffset. Each comma-separated entry is mapped to a
        // Calendar weekday constant by the first branch whose condition holds, with tmp left at 0
        // when none does, and the smallest offset is folded across all entries.
        int offset = -1;
        String[] days = strWe.split(",");
        for (int i = 0; i < days.length; i++) {
            String day = days[i];
            int tmp = 0;
            if ("".equals(day) && week != Calendar.MONDAY) {
                tmp = Calendar.MONDAY;
            } else if ("".equals(day) && week != Calendar.TUESDAY) {
                tmp = Calendar.TUESDAY;
            } else if ("".equals(day) && week != Calendar.WEDNESDAY) {
                tmp = Calendar.WEDNESDAY;
            } else if ("".equals(day) && week != Calendar.THURSDAY) {
                tmp = Calendar.THURSDAY;
            } else if ("".equals(day) && week != Calendar.FRIDAY) {
                tmp = Calendar.FRIDAY;
            } else if ("".equals(day) && week != Calendar.SATURDAY) {
                tmp = Calendar.SATURDAY;
            } else if ("".equals(day) && week != Calendar.SUNDAY) {
                tmp = Calendar.SUNDAY;
            }
            offset = weekdayOffset(week, offset, tmp);
        }
        return offset;
    }

    /**
     * Returns the smaller of offset and the days from week forward to tmp, with -1 in offset
     * meaning unset. If today is Sunday (1), Wednesday (4) gives 3. If tmp is later in the week,
     * Tuesday (3) to Friday (6) gives 3. If it is earlier, the week wraps: Friday (6) to Monday
     * (2) gives 2+7-6=3. When tmp equals a non-Sunday week, offset is returned unchanged.
     */
    private static int weekdayOffset(int week, int offset, int tmp) {
        int day;
        if (week == Calendar.SUNDAY) {
            day = tmp - week;
            if (offset == -1) {
                offset = day;
            } else if (offset > day) {
                offset = day;
            }
        } else if (tmp - week > 0) {
            day = tmp - week;
            if (offset == -1) {
                offset = day;
            } else if (offset > day) {
                offset = day;
            }
        } else if (tmp - week < 0) {
            day = tmp + 7 - week;
            if (offset == -1) {
                offset = day;
            } else if (offset > day) {
                offset = day;
            }
        }
        return offset;
    }

    /**
     * 计算提醒时间
     *
     * @param alarm      设置的闹钟
     * @param createTime 创建时间
     * @param config     提醒配置
     */
    public static void calculateRemindTime(AlarmBean alarm, long createTime, RemindConfig config) {
        // 提醒时间的计算
        String alarmRule = alarm.getAlarmRule();
        // Each comma-separated entry of alarmRule becomes one lead time, in ms before the event.
        // The literals are 0, 5 min (300000), 15 min (900000), 30 min (1800000), 1 day (86400000)
        // and 3 days (259200000). An entry matching no branch is still added with the new bean's
        // own values.
        List<BeforeRemindBean> beforeList = new ArrayList<BeforeRemindBean>();
        if (alarmRule == null) {
            alarmRule = "";
        }
        String[] remindArr = alarmRule.split(",");
        for (int i = 0; i < remindArr.length; i++) {
            String remind = remindArr[i];
            BeforeRemindBean f = new BeforeRemindBean();
            if (remind.equals("")) {
                f.setBeforeRule("");
                f.setBeforTime(0L);
            } else if (remind.equals("")) {
                f.setBeforeRule("");
                f.setBeforTime(0L);
            } else if (remind.equals("")) {
                f.setBeforeRule("");
                f.setBeforTime(300000L);
            } else if (remind.equals("")) {
                f.setBeforeRule("");
                f.setBeforTime(900000L);
            } else if (remind.equals("")) {
                f.setBeforeRule("");
                f.setBeforTime(1800000L);
            } else if (remind.equals("")) {
                f.setBeforeRule("");
                f.setBeforTime(86400000L);
            } else if (remind.equals("")) {
                f.setBeforeRule("");
                f.setBeforTime(259200000L);
            }
            beforeList.add(f);
        }
        // 按提前时间从小到大排序
        Collections.sort(beforeList, new Comparator<BeforeRemindBean>() {
            @Override
            public int compare(BeforeRemindBean o1, BeforeRemindBean o2) {
                return Long.compare(o1.getBeforTime(), o2.getBeforTime());
            }
        });
        // 重复时间
        String repeat = alarm.getRepeat();
        if (repeat == null) {
            repeat = "";
        }
        // An alarm with no rule is closed and keeps its creation time as its remind time.
        if (alarmRule.equals("")) {
            alarm.setToDefault("isOpen");
            alarm.setIsOpen(0);
            alarm.setRemindTime(createTime);
        } else {
            long currentTime = System.currentTimeMillis();
            LogUtils.log("", "currentTime:" + currentTime);
            LogUtils.log("", "mCreateTime:" + createTime);
            LogUtils.log("", "mCreateTime > currentTime:" + (createTime > currentTime));
            // Fast path for a future creation time on a weekly repeat when today's weekday name is
            // not in the list. It picks the nearest listed day by the same forward distance as
            // weekdayOffset. For example, with today Wednesday (4) and entries mapped to 2 and 6,
            // the distances are 5 and 2, so 2 is chosen and the alarm lands on Friday.
            if (config.isCreateNaozhong() && !"".equals(repeat) && createTime > currentTime) {
                String[] mStWeeks = repeat.split(",");
                List<String> dates = Arrays.asList(mStWeeks);
                Calendar calendar = Calendar.getInstance();
                int week = calendar.get(Calendar.DAY_OF_WEEK);
                if (!dates.contains(DateNames.weekName(week))) {
                    int selectWeek = 0;
                    for (String strWe : mStWeeks) {
                        int temp = 1;
                        if (strWe.contains("")) {
                            temp = 2;
                        } else if (strWe.contains("")) {
                            temp = 3;
                        } else if (strWe.contains("")) {
                            temp = 4;
                        } else if (strWe.contains("")) {
                            temp = 5;
                        } else if (strWe.contains("")) {
                            temp = 6;
                        } else if (strWe.contains("")) {
                            temp = 7;
                        } else if (strWe.contains("")) {
                            temp = 1;
                        }
                        // 计算最近的天数
                        int temp2 = 0;
                        if (temp >= week) {
                            temp2 = Math.abs(temp - week);
                        } else {
                            temp2 = Math.abs(temp + (7 - week));
                        }
                        if (selectWeek == 0) {
                            selectWeek = temp2;
                        } else if (selectWeek > temp2) {
                            selectWeek = temp2;
                        }
                    }

                    // The result is createTime's clock time on today's date, moved on selectWeek
                    // days. Lead times are not applied on this path.
                    int mLastyear2 = calendar.get(Calendar.YEAR);
                    int mLastmonth2 = calendar.get(Calendar.MONTH) + 1;
                    int mLastday2 = calendar.get(Calendar.DAY_OF_MONTH);
                    calendar.setTimeInMillis(createTime);
                    calendar.set(Calendar.YEAR, mLastyear2);
                    calendar.set(Calendar.MONTH, mLastmonth2 - 1);
                    calendar.set(Calendar.DATE, mLastday2);
                    calendar.add(Calendar.DATE, selectWeek);
                    alarm.setRemindTime(calendar.getTimeInMillis());
                    alarm.setIsOpen(1);
                    LogUtils.log("", "remindTime:" + DateNames.formatTime(alarm.getRemindTime(), "yyyy-MM-dd HH:mm"));
                    LogUtils.log("", "isOpen:" + alarm.getIsOpen());
                    LogUtils.log("", "getDelayTime:" + alarm.getDelayTime());
                    return;
                }
            }
            // currentTimeBefore is the time left until createTime, and the loop keeps the largest
            // lead time strictly shorter than it. For example, with 20 minutes left and leads of 5
            // and 30 minutes, the 5-minute lead wins and the reminder is 15 minutes from now. With
            // no lead that fits, the reminder is at createTime.
            if (createTime > currentTime) {
                // 闹钟提醒时间在当前时间之后，直接以创建时间为准，不需要按照周期重复
                long currentTimeBefore = createTime - currentTime;
                BeforeRemindBean currentBeforeRemindBean = null;
                for (BeforeRemindBean remindBean : beforeList) {
                    if (currentTimeBefore <= remindBean.getBeforTime()) {
                        continue;
                    }
                    currentBeforeRemindBean = remindBean;
                }
                if (currentBeforeRemindBean == null) {
                    alarm.setRemindTime(createTime);
                    alarm.setIsOpen(1);
                } else {
                    alarm.setIsOpen(1);
                    alarm.setRemindTime(createTime - currentBeforeRemindBean.getBeforTime());
                }
                LogUtils.log("", "remindTime:" + DateNames.formatTime(alarm.getRemindTime(), "yyyy-MM-dd HH:mm"));
                LogUtils.log("", "isOpen:" + alarm.getIsOpen());
                LogUtils.log("", "getDelayTime:" + alarm.getDelayTime());
                return;
            }

            // Only a creation time at or before now reaches the repeat rules.
            computeRemindTimeByRule(alarm, currentTime, repeat, createTime, beforeList, config);
        }
        LogUtils.log("", "remindTime:" + DateNames.formatTime(alarm.getRemindTime(), "yyyy-MM-dd HH:mm"));
        LogUtils.log("", "isOpen:" + alarm.getIsOpen());
        LogUtils.log("", "getDelayTime:" + alarm.getDelayTime());
    }

    /**
     * 计算具体重复周期规则
     */
    private static void computeRemindTimeByRule(AlarmBean alarm, long currentTime, String repeat, long createTime, List<BeforeRemindBean> beforeList, RemindConfig config) {
        // For this repeat value, when config says an alarm is being created, createTime's hour and
        // minute are put on today's date with seconds zeroed, then moved a day at a time until the
        // result is not before now. For example, created at 07:30 with now at 09:00 gives tomorrow
        // 07:30. Lead times are not applied. Otherwise the alarm is closed at createTime.
        if (repeat.equals("")) {
            if (config.isCreateNaozhong()) {
                Calendar mCalendare = Calendar.getInstance();
                int mLastyear2 = mCalendare.get(Calendar.YEAR);
                int mLastmonth2 = mCalendare.get(Calendar.MONTH) + 1;
                int mLastday2 = mCalendare.get(Calendar.DAY_OF_MONTH);
                mCalendare.setTimeInMillis(createTime);
                mCalendare.set(Calendar.YEAR, mLastyear2);
                mCalendare.set(Calendar.MONTH, mLastmonth2 - 1);
                mCalendare.set(Calendar.DATE, mLastday2);
                mCalendare.set(Calendar.SECOND, 0);
                mCalendare.set(Calendar.MILLISECOND, 0);
                long clockTime = mCalendare.getTimeInMillis();
                while (clockTime < currentTime) {
                    mCalendare.add(Calendar.DAY_OF_MONTH, 1);
                    clockTime = mCalendare.getTimeInMillis();
                }
                alarm.setRemindTime(clockTime);
                alarm.setIsOpen(1);
            } else {
                alarm.setRemindTime(createTime);
                alarm.setToDefault("isOpen");
                alarm.setIsOpen(0);
            }
        } else if (repeat.equals("")) {
            // Yearly stepping: always at least one year after createTime, then more years until
            // the result is not before now, and then the same lead-time choice as above.
            // Calendar.add clamps Feb 29 to Feb 28 in a non-leap year, and later steps start from
            // the clamped date.
            Calendar mCalendare = Calendar.getInstance();
            mCalendare.setTimeInMillis(createTime);
            mCalendare.add(Calendar.YEAR, 1);
            long clockTime = mCalendare.getTimeInMillis();
            while (clockTime < currentTime) {
                mCalendare.add(Calendar.YEAR, 1);
                clockTime = mCalendare.getTimeInMillis();
            }
            long currentTimeBefore = clockTime - currentTime;
            BeforeRemindBean currentBeforeRemindBean = null;
            for (BeforeRemindBean remindBean : beforeList) {
                if (currentTimeBefore <= remindBean.getBeforTime()) {
                    continue;
                }
                currentBeforeRemindBean = remindBean;
            }

            if (currentBeforeRemindBean == null) {
                alarm.setRemindTime(clockTime);
                alarm.setIsOpen(1);
            } else {
                alarm.setIsOpen(1);
                alarm.setRemindTime(clockTime - currentBeforeRemindBean.getBeforTime());
            }
        } else if (repeat.equals("")) {
            // Monthly stepping works like the yearly case. Because the same Calendar is reused, a
            // clamped day stays clamped: Jan 31 becomes Feb 28 (or 29) and then Mar 28.
            Calendar mCalendare = Calendar.getInstance();
            mCalendare.setTimeInMillis(createTime);
            mCalendare.add(Calendar.MONTH, 1);
            long clockTime = mCalendare.getTimeInMillis();
            while (clockTime < currentTime) {
                mCalendare.add(Calendar.MONTH, 1);
                clockTime = mCalendare.getTimeInMillis();
            }
            long currentTimeBefore = clockTime - currentTime;
            BeforeRemindBean currentBeforeRemindBean = null;
            for (BeforeRemindBean remindBean : beforeList) {
                if (currentTimeBefore <= remindBean.getBeforTime()) {
                    continue;
                }
                currentBeforeRemindBean = remindBean;
            }

            if (currentBeforeRemindBean == null) {
                alarm.setRemindTime(clockTime);
                alarm.setIsOpen(1);
            } else {
                alarm.setIsOpen(1);
                alarm.setRemindTime(clockTime - currentBeforeRemindBean.getBeforTime());
            }
        } else {
            // Weekly case. todayClock is createTime's clock time on today's date, so today's
            // weekday counts (distance 0) only while that moment is still in the future. For
            // example, on a Monday (2) with a Monday entry and the time already passed, the
            // distance is 2+7-2=7 days.
            String[] mStWeeks = repeat.split(",");
            Calendar calendar = Calendar.getInstance();
            int week = calendar.get(Calendar.DAY_OF_WEEK);
            // 今天的提醒时刻，还没到时今天也算
            Calendar todayClock = Calendar.getInstance();
            todayClock.setTimeInMillis(createTime);
            todayClock.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            int selectWeek = 0;
            for (String strWe : mStWeeks) {
                int temp = 1;
                if (strWe.contains("")) {
                    temp = 2;
                } else if (strWe.contains("")) {
                    temp = 3;
                } else if (strWe.contains("")) {
                    temp = 4;
                } else if (strWe.contains("")) {
                    temp = 5;
                } else if (strWe.contains("")) {
                    temp = 6;
                } else if (strWe.contains("")) {
                    temp = 7;
                } else if (strWe.contains("")) {
                    temp = 1;
                }

                // 计算最近的天数
                int temp2 = 0;
                if (temp > week || temp == week && todayClock.getTimeInMillis() > currentTime) {
                    temp2 = Math.abs(temp - week);
                } else {
                    temp2 = Math.abs(temp + (7 - week));
                }
                if (selectWeek == 0) {
                    selectWeek = temp2;
                } else {
                    if (selectWeek > temp2) {
                        selectWeek = temp2;
                    }
                }
            }

            // As in the fast path, the candidate is createTime's clock time on today's date plus
            // selectWeek days. Here the largest fitting lead time is then subtracted from it.
            int mLastyear2 = calendar.get(Calendar.YEAR);
            int mLastmonth2 = calendar.get(Calendar.MONTH) + 1;
            int mLastday2 = calendar.get(Calendar.DAY_OF_MONTH);
            calendar.setTimeInMillis(createTime);
            calendar.set(Calendar.YEAR, mLastyear2);
            calendar.set(Calendar.MONTH, mLastmonth2 - 1);
            calendar.set(Calendar.DATE, mLastday2);
            calendar.add(Calendar.DATE, selectWeek);
            long timeInMillis = calendar.getTimeInMillis();
            long currentTimeBefore = timeInMillis - currentTime;
            BeforeRemindBean currentBeforeRemindBean = null;
            for (BeforeRemindBean remindBean : beforeList) {
                if (currentTimeBefore <= remindBean.getBeforTime()) {
                    continue;
                }
                currentBeforeRemindBean = remindBean;
            }

            if (currentBeforeRemindBean == null) {
                alarm.setRemindTime(timeInMillis);
                alarm.setIsOpen(1);
            } else {
                alarm.setIsOpen(1);
                alarm.setRemindTime(timeInMillis - currentBeforeRemindBean.getBeforTime());
            }
        }
    }

    /**
     * 清理不存在的文件
     */
    public static void cleanInvalidFiles(List<AlarmBean> unSynchronizedBeans) {
        // Filters each bean's file list in place, dropping entries whose path already starts with
        // http (already uploaded) and local paths that are missing or end in .wav. i advances only
        // when an entry is kept, because remove shifts the next entry into slot i. Uploads are
        // blocking calls, so this must run off the main thread.
        if (unSynchronizedBeans.size() > 0) {
            for (AlarmBean bean : unSynchronizedBeans) {
                // 处理没有上传的文件
                List<FileAddBean> failedUploadFiles = bean.getFileList();
                for (int i = 0; i < failedUploadFiles.size(); ) {
                    FileAddBean fileAdd = failedUploadFiles.get(i);
                    if (fileAdd.getPath().startsWith("http")) {
                        // 已经上传成功了, 但是数据没有更新到本地
                        failedUploadFiles.remove(i);
                    } else {
                        File file = new File(fileAdd.getPath());
                        if (!file.exists() || fileAdd.getPath().endsWith(".wav")) {
                            failedUploadFiles.remove(i);
                        } else {
                            i++;
                        }
                    }
                }
                if (failedUploadFiles.size() > 0) {
                    uploadFiles(failedUploadFiles);
                }
                // 如果存在背景图片文件, 但是没有上传成功, 再去做一次上传
                String bgFilePath = bean.getBgFilePath();
                // A background path that is still local and exists on disk is uploaded again on
                // its own.
                if (!TextUtils.isEmpty(bgFilePath) && !bgFilePath.startsWith("http")) {
                    if (new File(bgFilePath).exists()) {
                        uploadImage(bgFilePath, bean.getId());
                    }
                }
            }
        }
    }

    /**
     * Does the same filtering and re-uploading as cleanInvalidFiles, for a single bean: drops
     * uploaded, missing and .wav entries from its file list, uploads what remains, and retries a
     * local background image.
     */
    public static void cleanBeanFiles(AlarmBean alarmBean) {
        // 处理没有上传的文件
        List<FileAddBean> failedUploadFiles = alarmBean.getFileList();
        for (int i = 0; i < failedUploadFiles.size(); ) {
            FileAddBean fileAdd = failedUploadFiles.get(i);
            if (fileAdd.getPath().startsWith("http")) {
                // 已经上传成功了, 但是数据没有更新到本地
                failedUploadFiles.remove(i);
            } else {
                File file = new File(fileAdd.getPath());
                if (!file.exists() || fileAdd.getPath().endsWith(".wav")) {
                    failedUploadFiles.remove(i);
                } else {
                    i++;
                }
            }
        }
        if (failedUploadFiles.size() > 0) {
            uploadFiles(failedUploadFiles);
        }
        // 如果存在背景图片文件, 但是没有上传成功, 再去做一次上传
        String bgFilePath = alarmBean.getBgFilePath();
        if (!TextUtils.isEmpty(bgFilePath) && !bgFilePath.startsWith("http")) {
            if (new File(bgFilePath).exists()) {
                uploadImage(bgFilePath, alarmBean.getId());
            }
        }
    }

    /**
     * 上传文件并删除本地文件
     */
    public static void uploadFiles(List<FileAddBean> fileList) {
        // Blocking call. It succeeds only when the response JSON has status 1 and a data array,
        // and each returned item is paired with fileList by index, so the server must answer in
        // request order. Items beyond fileList are ignored. Each matched local file is deleted and
        // its database record, keyed by file id, is repointed to the returned URL. IO and JSON
        // errors are printed and swallowed.
        try {
            ResponseBody responseBody = AlmanacApi.uploadFilesCall(fileList).execute().body();
            if (responseBody != null) {
                String str = responseBody.string();
                JSONObject jsonObject = new JSONObject(str);
                if (jsonObject.getInt("status") == 1 && jsonObject.has("data")) {
                    Object object = jsonObject.get("data");
                    if (object instanceof JSONArray) {
                        List<ImageUploadItem> uploadItems = ScaleCalculator.parseList((JSONArray) object, ImageUploadItem.class);
                        for (int i = 0; i < uploadItems.size(); i++) {
                            ImageUploadItem imageUploadItem = uploadItems.get(i);
                            // 删除以前的文件
                            if (i <= fileList.size() - 1) {
                                FileAddBean file = fileList.get(i);
                                File oldFile = new File(file.getPath());
                                if (oldFile.exists()) {
                                    oldFile.delete();
                                }
                                // 更新数据库记录
                                AlmanacDbHelper.updateFilePath(file.getId(),
                                        imageUploadItem.getUrl());
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps the path as a single IMAGE upload. On success it deletes the local file and stores the
     * returned URL as the background of the alarm with beanId. Failures are only printed.
     */
    public static void uploadImage(String bgFilePath, int beanId) {
        try {
            List<FileAddBean> fileAdds = new ArrayList<>();
            FileAddBean bean = new FileAddBean();
            bean.setType(FileType.IMAGE.getType());
            bean.setPath(bgFilePath);
            fileAdds.add(bean);
            ResponseBody responseBody = AlmanacApi.uploadFilesCall(fileAdds).execute().body();
            if (responseBody != null) {
                String str = responseBody.string();
                JSONObject jsonObject = new JSONObject(str);
                if (jsonObject.getInt("status") == 1 && jsonObject.has("data")) {
                    Object object = jsonObject.get("data");
                    if (object instanceof JSONArray) {
                        List<ImageUploadItem> uploadItems = ScaleCalculator.parseList((JSONArray) object, ImageUploadItem.class);
                        for (int i = 0; i < uploadItems.size(); i++) {
                            ImageUploadItem imageUploadItem = uploadItems.get(i);
                            // 删除以前的文件
                            if (i <= fileAdds.size() - 1) {
                                FileAddBean file = fileAdds.get(i);
                                File oldFile = new File(file.getPath());
                                if (oldFile.exists()) {
                                    oldFile.delete();
                                }
                                // 更新闹钟
                                AlmanacDbHelper.updateAlarmBg(imageUploadItem.getUrl(), beanId);
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
