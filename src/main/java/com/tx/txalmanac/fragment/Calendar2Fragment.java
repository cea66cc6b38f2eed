/*
 * Shows a month calendar as the header row of a list whose rows come from an almanac detail
 * adapter, and marks days that have holiday schemes or alarms. The presenter sends results back
 * through the view callbacks: showCalendar for holiday schemes, showUser for the user and
 * showAlarms for alarms. buildMonthDays expands the alarm list into per-day entries in
 * monthDayCache. refreshMonth reads that cache for the shown month and its two neighbours, marks
 * the calendar and fills the adapter with the selected day's alarms. The event-bus handlers only
 * set flags, and onResume and onHiddenChanged act on those flags later; currentYear and
 * currentMonth hold the shown month and are shared by the month listener and handleAlarm.
 */
package com.tx.txalmanac.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.mobstat.StatService;
import com.dh.commonlibrary.mvp.Presenter;
import com.dh.commonlibrary.utils.LoadingDialogUtils;
import com.dh.commonutilslib.DateNames;
import com.dh.commonutilslib.LogUtils;
import com.dh.commonutilslib.ToastUtils;
import com.dh.commonutilslib.ViewUtils;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.haibin.calendarview.c;
import com.tx.loginmodule.session.UserSession;
import com.tx.txalmanac.activity.MainActivity;
import com.tx.txalmanac.adapter.AlmanacDetailAdapter;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.bean.CalendarBean;
import com.tx.txalmanac.bean.CommonBean;
import com.tx.txalmanac.bean.LoginEvent;
import com.tx.txalmanac.bean.RemindChangeBgEvent;
import com.tx.txalmanac.bean.User;
import com.tx.txalmanac.bean.YunshiBean;
import com.tx.txalmanac.callback.AlarmListener;
import com.tx.txalmanac.callback.CalendarItemListener;
import com.tx.txalmanac.callback.SizeListener;
import com.tx.txalmanac.delegate.CalendarDelegate;
import com.tx.txalmanac.enums.RemindHandleType;
import com.tx.txalmanac.model.DateAlarms;
import com.tx.txalmanac.presenter.AlarmView;
import com.tx.txalmanac.presenter.CalendarPresenter2;
import com.tx.txalmanac.utils.LunarCalendar;
import com.updrv.po.lifecalendar.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Calendar2Fragment extends BaseHomeFragment implements View.OnClickListener, CalendarItemListener, SizeListener, AlarmView {

    @BindView(R.id.listView)
    public ListView mLv;
    @BindView(R.id.tv_header_time)
    public TextView mTvAlmanacTime;
    @BindView(R.id.layout_today)
    View mLayoutToday;

    public CalendarView calendarView;
    CalendarDelegate calendarDelegate;

    private AlmanacDetailAdapter calendarAdapter;
    private User user;
    /**
     * Deferred-work flags set by the event-bus handlers; each flag is cleared by whichever of
     * onResume or onHiddenChanged handles it first.
     */
    private boolean userSwitched = false, loginPending;
    private boolean needsReload = false;

    /**
     * Every year's holiday scheme dates from monthSchemes merged into one list; it is cleared and
     * rebuilt on each showCalendar and then passed to setSchemeDate.
     */
    private List<Calendar> schemeDates = new ArrayList<>();
    /**
     * Holiday scheme dates per year, keyed by the year int given to showCalendar; a second
     * delivery for the same year replaces the earlier list.
     */
    private SparseArray<List<Calendar>> monthSchemes = new SparseArray<>();
    /**
     * Per-day alarm lists keyed by dateKeyFormat. Each value holds one DateAlarms per day of the
     * month, with day d at index d - 1. Every change to the alarm list clears this map, so an
     * entry is never built from an older alarm list.
     */
    private Map<String, List<DateAlarms>> monthDayCache = new HashMap<>();
    /**
     * Full alarm list as delivered by showAlarms and then edited by handleAlarm; buildMonthDays
     * reads it as its only source.
     */
    private List<AlarmBean> alarms = new ArrayList<>();

    /**
     * Year followed by a two-digit month with no separator; for example, 2024 and 3 give "202403".
     */
    private final String dateKeyFormat = "%1$02d%2$02d";

    /**
     * Shown month (1-based), set in the month listener and read by handleAlarm to decide which
     * month to rebuild.
     */
    int currentYear = 0, currentMonth = 0;

    @Override
    protected Presenter createPresenter() {
        return createCalendarPresenter();
    }

    protected CalendarPresenter2 createCalendarPresenter() {
        return new CalendarPresenter2();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_calendar;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        calendarDelegate = new CalendarDelegate(this);
        calendarDelegate.initData(savedInstanceState);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mLayoutToday.setOnClickListener(this);

        mViewStatusBarPlace.setBackgroundColor(getResources().getColor(R.color.c_common_red));
        mLayoutHeader.setBackgroundColor(getResources().getColor(R.color.c_common_red));

        // Today is read once here, and the month listener compares against these captured values,
        // so "today" stays the date on which the view was created.
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        final int year = calendar.get(java.util.Calendar.YEAR);
        int month = calendar.get(java.util.Calendar.MONTH) + 1;
        int day = calendar.get(java.util.Calendar.DAY_OF_MONTH);

        currentYear = year;
        currentMonth = month;

        // The calendar is inflated as a list header, so it scrolls together with the adapter's
        // rows.
        View layout = getLayoutInflater().inflate(R.layout.item_calendar_header, null);
        calendarView = layout.findViewById(R.id.calendarView);

        mLv.addHeaderView(layout);

        View footer = getLayoutInflater().inflate(R.layout.item_ys_bottom, null);
        mLv.addFooterView(footer);
        calendarAdapter = new AlmanacDetailAdapter(this, mLv);
        calendarAdapter.setRemindListener(new AlarmListener() {
            @Override
            public void onAlarmChanged(AlarmBean alarm, int type) {
                // Sends the status change to the server only when a user is logged in and the
                // alarm already has a nonzero server id.
                if (UserSession.getInstance().hasUser() && alarm.getServerAlarmId() != 0) {
                    ((CalendarPresenter2) presenter).updateRemindStatus(alarm, type);
                }
            }
        });
        // Position 0 is the calendar header; onSizeChanged scrolls back to this position.
        calendarAdapter.setHeaderPosition(0);
        calendarAdapter.setYunshiListener(this);
        calendarAdapter.setListener(this);
        mLv.setAdapter(calendarAdapter);

        // Runs after the adapter is set on the list.
        calendarDelegate.initView(view);

        ((CalendarPresenter2) presenter).loadHolidayScheme(year, month, day, true, year);
        ((CalendarPresenter2) presenter).loadSelectedUser();
        ((CalendarPresenter2) presenter).loadAlarms(false);

        // Reloads data when the user pages to another month.
        calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {

            @Override
            public void onMonthChange(int year_, int month_) {
                currentYear = year_;
                currentMonth = month_;
                // Coming back to today's month hides the today button, resets the delegate to
                // today and puts the selected day's alarms into the adapter (isMonth true). Any
                // other month only updates the calendar marks.
                if (year_ == year && month_ == month) {
                    ViewUtils.hideViews(mLayoutToday);
                    if (calendarDelegate != null) {
                        calendarDelegate.refreshLunarDay(year, month, day, LunarCalendar.getLunarDay(year, month, day));
                        calendarDelegate.refreshDay(year, month, day);
                    }
                    refreshMonth(year_, month_, true);
                } else {
                    ViewUtils.showViews(mLayoutToday);
                    refreshMonth(year_, month_, false);
                }
                // For example, 2024 and 3 show as "2024年3月".
                mTvAlmanacTime.setText(String.format("%1$d年%2$s月", year_, month_));
                // Paging to March also requests the previous year's schemes, and paging to October
                // requests the next year's, but only when c.g_3 has no non-empty list for that
                // year. For example, moving to March 2024 fetches 2023 once.
                if (month_ == 3) {
                    List<Calendar> dateList = c.g_3.get(year_ - 1);
                    if (dateList == null || dateList.size() == 0)
                        ((CalendarPresenter2) presenter).loadHolidayScheme(year_ - 1, month_, 1, false, year_);
                }
                if (month_ == 10) {
                    List<Calendar> dateList = c.g_3.get(year_ + 1);
                    if (dateList == null || dateList.size() == 0) {
                        ((CalendarPresenter2) presenter).loadHolidayScheme(year_ + 1, month_, 1, false, year_);
                    }
                }
            }
        });
    }

    @Override
    public void onDateChanged() {
        if (calendarDelegate != null) {
            calendarDelegate.updateSelectedDate(selectedTime, true);
        }
    }

    public void showYunshi(YunshiBean yunshiBean) {
        if (calendarAdapter != null) {
            calendarAdapter.setYunshiBean(yunshiBean);
            calendarAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onViewReady() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_today) {
            // The today button resets the selection to the current moment.
            selectedTime = java.util.Calendar.getInstance();
            onDateChanged();
        } else if (calendarDelegate != null) {
            calendarDelegate.onClick(v);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes 41 and 45 are handled the same way: take the serialized user from the
        // result, show it in the adapter, then reload it through the delegate. Every other result
        // goes to the delegate.
        if (requestCode == 41 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                user = (User) data.getSerializableExtra("user");
                if (calendarAdapter != null) {
                    calendarAdapter.setUser(user);
                    calendarAdapter.notifyDataSetChanged();
                }
                reloadUser();
            }
        } else if (requestCode == 45 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                user = (User) data.getSerializableExtra("user");
                if (calendarAdapter != null) {
                    calendarAdapter.setUser(user);
                    calendarAdapter.notifyDataSetChanged();
                }
                reloadUser();
            }
        } else if (calendarDelegate != null) {
            calendarDelegate.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Shows the loading dialog before the delegate reload; a later dismissLoading call, such as
     * dismissDialog, closes it.
     */
    private void reloadUser() {
        if (calendarDelegate != null) {
            LoadingDialogUtils.showLoading(activity);
            calendarDelegate.setUser(user);
        }
    }

    @Override
    public void onSizeChanged(int headerPosition, int size) {
        // The size argument is ignored; the list scrolls so that the header row sits at the top.
        mLv.smoothScrollToPositionFromTop(headerPosition, 0);
    }

    @Override
    public void showUser(User user) {
        this.user = user;
        // A null user is replaced by a default User with a fixed name, gender 2 and a fixed birth
        // time, so the adapter and delegate always receive a user.
        if (this.user == null) {
            this.user = new User();
            this.user.setUsername("测试");
            this.user.setGender(2);
            this.user.setTime(DateNames.parseTime("1996年05月18日 15:00", "yyyy年MM月dd日 HH:mm"));
        }

        if (calendarAdapter != null) {
            calendarAdapter.setUser(this.user);
            calendarAdapter.notifyDataSetChanged();
        }

        if (calendarDelegate != null) {
            LoadingDialogUtils.showLoading(activity);
            calendarDelegate.setUser(this.user);
        }
    }

    @Override
    public void showLoginUser(User user) {
        // With no logged-in user, falls back to loadCalendarData(1, 1).
        if (user != null) ((CalendarPresenter2) presenter).updateUser(user);
        else {
            ((CalendarPresenter2) presenter).loadCalendarData(1, 1);
        }
    }

    @Override
    public void showRegisteredUser(User user) {
        LoadingDialogUtils.dismissLoading();
        showUser(user);
    }

    @Override
    public void showSaveError(int status, String msg) {
        ((CalendarPresenter2) presenter).loadCalendarData(1, 1);
    }

    @Override
    public void dismissDialog() {
        LoadingDialogUtils.dismissLoading();
    }

    @Override
    public synchronized void showCalendar(List<Calendar> dateList, List<Calendar> dateList_, int year, int month, int day, boolean reload, int currentYear) {
        c.g_3.put(year, dateList_);
        if (reload) {
            if (month == 3) {
                List<Calendar> dateList2 = c.g_3.get(year - 1);
                if (dateList2 == null || dateList2.size() == 0)
                    ((CalendarPresenter2) presenter).loadHolidayScheme(year - 1, month, day, false, currentYear);
            }
            if (month == 10) {
                List<Calendar> dateList2 = c.g_3.get(year + 1);
                if (dateList2 == null || dateList2.size() == 0) {
                    ((CalendarPresenter2) presenter).loadHolidayScheme(year + 1, month, day, false, currentYear);
                }
            }
        }
        // Replaces this year's entry, then flattens every year into schemeDates. The calendar
        // therefore keeps the marks of all years loaded so far, not only the current year.
        monthSchemes.put(year, dateList);
        schemeDates.clear();
        int size = monthSchemes.size();
        for (int i = 0; i < size; i++) {
            List<Calendar> list = monthSchemes.valueAt(i);
            schemeDates.addAll(list);
        }
        calendarView.setSchemeDate(schemeDates);
    }

    @Override
    public void showAlarms(List<AlarmBean> list, boolean showLoading) {
        // The dialog is dismissed only when the request showed one; loadAlarms(true) shows one.
        if (showLoading) {
            LoadingDialogUtils.dismissLoading();
        }

        alarms.clear();
        alarms.addAll(list);
        // With no alarms, the cache is cleared and the adapter gets the empty list directly.
        if (alarms.size() == 0) {
            monthDayCache.clear();
            calendarView.b();
            if (calendarAdapter != null) {
                calendarAdapter.setAlarms(alarms);
                calendarAdapter.notifyDataSetChanged();
            }
        } else {
            // With alarms present, the cache is rebuilt starting from the month of selectedTime.
            final int year = selectedTime.get(java.util.Calendar.YEAR);
            final int month = selectedTime.get(java.util.Calendar.MONTH) + 1;
            monthDayCache.clear();
            refreshMonth(year, month, true);
        }
    }

    @SuppressLint("DefaultLocale")
    private void refreshMonth(int year, int month, boolean isMonth) {
        java.util.Calendar tempDate = java.util.Calendar.getInstance();
        final int currentYear = tempDate.get(java.util.Calendar.YEAR);
        final int currentMonth = tempDate.get(java.util.Calendar.MONTH) + 1;

        String key = String.format(dateKeyFormat, year, month);
        if (!monthDayCache.containsKey(key))
            buildMonthDays(tempDate, key, year, month);

        List<DateAlarms> dateList = monthDayCache.get(key);
        // Only the day-of-month of selectedTime is used, applied to this month's list. The size
        // check guards days beyond the month length, such as a selected 31st while a 30-day month
        // is shown.
        if (dateList != null && isMonth && calendarAdapter != null) {
            int day = selectedTime.get(java.util.Calendar.DATE);
            if (day - 1 < dateList.size()) {
                calendarAdapter.setAlarms(dateList.get(day - 1).getAlarms());
                calendarAdapter.notifyDataSetChanged();
            }
        }

        // Copies the list so that appending the neighbouring months never changes the cached list.
        dateList = dateList == null ? new ArrayList<DateAlarms>() : new ArrayList<>(dateList);
        // The month before January is December of the previous year.
        if (month == 1) {
            String key2 = String.format(dateKeyFormat, year - 1, 12);
            List<DateAlarms> dateList2;
            if (!monthDayCache.containsKey(key2)) dateList2 = buildMonthDays(tempDate, key2, year - 1, 12);
            else dateList2 = monthDayCache.get(key2);
            if (dateList == null) {
                dateList = new ArrayList<>();
            }
            dateList.addAll(dateList2);
        } else {
            String key2 = String.format(dateKeyFormat, year, month - 1);
            List<DateAlarms> dateList2;
            if (!monthDayCache.containsKey(key2)) dateList2 = buildMonthDays(tempDate, key2, year, month - 1);
            else dateList2 = monthDayCache.get(key2);
            if (dateList == null) {
                dateList = new ArrayList<>();
            }
            dateList.addAll(dateList2);
        }
        List<DateAlarms> dateList2;
        // The month after December is January of the next year.
        if (month == 12) {
            String key2 = String.format(dateKeyFormat, year + 1, 1);
            if (!monthDayCache.containsKey(key2)) dateList2 = buildMonthDays(tempDate, key2, year + 1, 1);
            else dateList2 = monthDayCache.get(key2);
            dateList.addAll(dateList2);
        } else {
            String key2 = String.format(dateKeyFormat, year, month + 1);
            if (!monthDayCache.containsKey(key2)) dateList2 = buildMonthDays(tempDate, key2, year, month + 1);
            else dateList2 = monthDayCache.get(key2);
            dateList.addAll(dateList2);
        }
        // Only days with at least one matching alarm have a date set, so the null check drops days
        // without alarms.
        List<Calendar> calendarList = new ArrayList<>();
        for (DateAlarms dateAlarms : dateList) {
            if (dateAlarms.getDate() != null) {
                calendarList.add(dateAlarms.getDate());
            }
        }
        calendarView.a(calendarList);

        // Once five or more months are cached, two keys are removed: month - 2 (or December of the
        // previous year when month is 2) and month + 1 (or January of the next year when month is
        // 11). For example, March 2024 removes "202401" and "202404".
        if (monthDayCache.size() >= 5) {
            LogUtils.log("dh", "大于五条");
            String removeDateKey;
            if (month == 2) {
                removeDateKey = String.format(dateKeyFormat, year - 1, 12);
            } else {
                removeDateKey = String.format(dateKeyFormat, year, month - 2);
            }
            monthDayCache.remove(removeDateKey);

            if (month == 11) {
                removeDateKey = String.format(dateKeyFormat, year + 1, 1);
            } else {
                removeDateKey = String.format(dateKeyFormat, year, month + 1);
            }
            monthDayCache.remove(removeDateKey);
        }
    }

    /**
     * Builds one DateAlarms per day of the month and stores the list under key before returning
     * it. Each day gets the alarms whose repeat rule hits that day and whose creation time is not
     * after that day.
     */
    private List<DateAlarms> buildMonthDays(java.util.Calendar tempDate, String key, int year, int month) {
        List<DateAlarms> dateList = new ArrayList<>();
        int days = DateNames.getDaysInMonth(year, month);
        for (int i = 0; i < days; i++) {
            int day = i + 1;
            DateAlarms dateAlarms = new DateAlarms();
            List<AlarmBean> alarms2 = new ArrayList<>();
            for (AlarmBean alarm : alarms) {
                // Alarms of type 4 or 6 never appear on the calendar.
                if (alarm.getType() == 4 || alarm.getType() == 6) continue;
                String repeat = alarm.getRepeat();
                if ("不重复".equals(repeat)) {
                    long createTime = alarm.getCreateTime();
                    // tempDate is reused as scratch. Setting it from createTime and then
                    // overwriting only year, month and day keeps the creation time of day, so the
                    // >= test compares the same clock time on the candidate day.
                    tempDate.setTimeInMillis(createTime);
                    int _year = tempDate.get(java.util.Calendar.YEAR);
                    int _month = tempDate.get(java.util.Calendar.MONTH) + 1;
                    int _day = tempDate.get(java.util.Calendar.DAY_OF_MONTH);

                    tempDate.set(java.util.Calendar.YEAR, year);
                    tempDate.set(java.util.Calendar.MONTH, month - 1);
                    tempDate.set(java.util.Calendar.DAY_OF_MONTH, day);
                    // Matches only the exact calendar day of creation.
                    if (tempDate.getTimeInMillis() >= createTime && _year == year && _month == month && _day == day) {
                        if (dateAlarms.getDate() == null) {
                            Calendar date = new Calendar();
                            date.setYear(_year);
                            date.setMonth(_month);
                            date.setDay(_day);
                            date.addScheme(2, 0xFFFFFF, "");
                            dateAlarms.setDate(date);
                        }
                        alarms2.add(alarm);
                    }
                } else if ("按年重复".equals(repeat)) {
                    long createTime = alarm.getCreateTime();
                    tempDate.setTimeInMillis(createTime);
                    int _month = tempDate.get(java.util.Calendar.MONTH) + 1;
                    int _day = tempDate.get(java.util.Calendar.DAY_OF_MONTH);

                    tempDate.set(java.util.Calendar.YEAR, year);
                    tempDate.set(java.util.Calendar.MONTH, month - 1);
                    tempDate.set(java.util.Calendar.DAY_OF_MONTH, day);
                    // Matches the creation month and day in every year from the creation year on.
                    // The mark uses the viewed year.
                    if (tempDate.getTimeInMillis() >= createTime && month == _month && _day == day) {
                        if (dateAlarms.getDate() == null) {
                            Calendar date = new Calendar();
                            date.setYear(year);
                            date.setMonth(month);
                            date.setDay(_day);
                            date.addScheme(2, 0xFFFFFF, "");
                            dateAlarms.setDate(date);
                        }
                        alarms2.add(alarm);
                    }
                } else if ("按月重复".equals(repeat)) {
                    long createTime = alarm.getCreateTime();
                    tempDate.setTimeInMillis(createTime);
                    int _day = tempDate.get(java.util.Calendar.DAY_OF_MONTH);

                    tempDate.set(java.util.Calendar.YEAR, year);
                    tempDate.set(java.util.Calendar.MONTH, month - 1);
                    tempDate.set(java.util.Calendar.DAY_OF_MONTH, day);
                    // Matches the creation day-of-month in every month from creation on. A month
                    // without that day, such as the 31st in April, gets no entry.
                    if (tempDate.getTimeInMillis() >= createTime && _day == day) {
                        if (dateAlarms.getDate() == null) {
                            Calendar date = new Calendar();
                            date.setYear(year);
                            date.setMonth(month);
                            date.setDay(day);
                            date.addScheme(2, 0xFFFFFF, "");
                            dateAlarms.setDate(date);
                        }
                        alarms2.add(alarm);
                    }
                } else {
                    // Every other repeat value is treated as a weekday rule: the day matches when
                    // repeat contains "每" followed by that day's week name.
                    long createTime = alarm.getCreateTime();
                    tempDate.setTimeInMillis(createTime);

                    tempDate.set(java.util.Calendar.YEAR, year);
                    tempDate.set(java.util.Calendar.MONTH, month - 1);
                    tempDate.set(java.util.Calendar.DAY_OF_MONTH, day);
                    int w = tempDate.get(java.util.Calendar.DAY_OF_WEEK);
                    if (tempDate.getTimeInMillis() >= createTime && repeat.contains("每" + DateNames.getWeekName(w))) {
                        if (dateAlarms.getDate() == null) {
                            Calendar date = new Calendar();
                            date.setYear(year);
                            date.setMonth(month);
                            date.setDay(day);
                            date.addScheme(2, 0xFFFFFF, "");
                            dateAlarms.setDate(date);
                        }
                        alarms2.add(alarm);
                    }
                }
            }
            dateAlarms.setAlarms(alarms2);
            dateList.add(dateAlarms);
        }
        monthDayCache.put(key, dateList);
        return dateList;
    }

    @Override
    public void showAlarmError(int status, final String msg, boolean showLoading) {
        if (showLoading) {
            LoadingDialogUtils.dismissLoading();
        }
        ToastUtils.showToast(activity, msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void handleAlarm(AlarmBean alarm, int type) {
        if (type == RemindHandleType.ADD.getType()) {
            alarms.add(alarm);
        } else if (type == RemindHandleType.EDIT.getType()) {
            for (int i = 0; i < alarms.size(); i++) {
                if (alarms.get(i).getId() == alarm.getId()) {
                    AlarmBean remove = alarms.remove(i);
                    alarm.setServerAlarmId(remove.getServerAlarmId());
                    alarm.setId(remove.getId());
                    alarm.setUid(remove.getUid());
                    alarms.add(alarm);
                    break;
                }
            }
            calendarView.b();
        } else if (type == RemindHandleType.DELETE.getType()) {
            for (int i = 0; i < alarms.size(); i++) {
                if (alarms.get(i).getId() == alarm.getId()) {
                    alarms.remove(i);
                    break;
                }
            }
            calendarView.b();
        }
        // An empty list clears the cache and the adapter.
        if (alarms.size() > 0) {
            monthDayCache.clear();
            java.util.Calendar calendar = java.util.Calendar.getInstance();
            final int currentYear = calendar.get(java.util.Calendar.YEAR);
            final int currentMonth = calendar.get(java.util.Calendar.MONTH) + 1;
            // The adapter's day list is refreshed only when the shown month is today's month.
            if (this.currentYear == currentYear && this.currentMonth == currentMonth)
                refreshMonth(this.currentYear, this.currentMonth, true);
            else refreshMonth(this.currentYear, this.currentMonth, false);
        } else {
            monthDayCache.clear();
            if (calendarAdapter != null) {
                calendarAdapter.setAlarms(alarms);
                calendarAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onResume() {
        // userSwitched and needsReload wait until the fragment is not hidden. loginPending is
        // handled on every resume.
        super.onResume();
        if (userSwitched && !isHidden()) {
            userSwitched = false;
            if (calendarDelegate != null) {
                LoadingDialogUtils.showLoading(activity);
                calendarDelegate.setUser(user);
            }
        }
        if (loginPending) {
            loginPending = false;
            queryServerAlarms();
        }
        if (needsReload && !isHidden()) {
            needsReload = false;
            LoadingDialogUtils.showLoading(activity);
            ((CalendarPresenter2) presenter).loadAlarms(true);
        }
        // Page statistics start here and end in onPause, or in onHiddenChanged when the fragment
        // is hidden.
        StatService.onPageStart(activity, "万年历页面");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(activity, "万年历页面");
    }

    private void queryServerAlarms() {
        // With no user, loads calendar data. Otherwise, looks up the local user by username and
        // the session user's uid. Both paths show the loading dialog first.
        LogUtils.log("dh", "HomeFragment 登录成功，上传user列表成功 mUser=null：" + (user == null));
        if (user == null) {
            LoadingDialogUtils.showLoading(activity);
            ((CalendarPresenter2) presenter).loadCalendarData(1, 1);
        } else {
            LogUtils.log("dh", "HomeFragment 登录成功，上传user列表成功 开始查询本地UserServerId：" + user.getUsername());
            LoadingDialogUtils.showLoading(activity);
            ((CalendarPresenter2) presenter).loadLocalUser(user.getUsername(), UserSession.getInstance().getCurrentUser().getUid());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.log("dh", "calendar onHiddenChanged");
        if (!hidden) {
            if (userSwitched) {
                userSwitched = false;
                if (calendarDelegate != null) {
                    LoadingDialogUtils.showLoading(activity);
                    calendarDelegate.setUser(user);
                }
            }
            if (loginPending) {
                loginPending = false;
                queryServerAlarms();
            }
            if (needsReload) {
                needsReload = false;
                LoadingDialogUtils.showLoading(activity);
                ((CalendarPresenter2) presenter).loadAlarms(true);
            }
        }
        if (hidden) {
            StatService.onPageEnd(activity, "万年历页面");
        } else {
            StatService.onPageStart(activity, "万年历页面");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void switchUser(User user) {
        // The adapter shows the new user at once; the delegate reload waits for userSwitched to be
        // handled.
        this.user = user;
        if (calendarAdapter != null) {
            calendarAdapter.setUser(this.user);
            calendarAdapter.notifyDataSetChanged();
        }
        userSwitched = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccess(LoginEvent event) {
        // A login both looks up the user on the server and reloads alarms.
        loginPending = true;
        needsReload = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logoutSuccess(CommonBean commonBean) {
        // Only type 2 schedules an alarm reload.
        if (commonBean.getType() == 2) {
            needsReload = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void remindChangeBg(RemindChangeBgEvent event) {
        // Updates the background path in place on every alarm with the same id. The adapter is not
        // notified here.
        final AlarmBean bean = event.getAlarmBean();
        if (bean != null) {
            for (AlarmBean alarm : alarms) {
                if (alarm.getId() == bean.getId()) {
                    alarm.setBgFilePath(bean.getBgFilePath());
                }
            }
        }
    }

    public void updateCalendarBean(CalendarBean calendarBean) {
        // Sets the new data on the adapter and refreshes only its yi/ji part.
        if (calendarAdapter != null) {
            calendarAdapter.setCalendarBean(calendarBean);
            calendarAdapter.refreshYiJi();
        }
    }

    @Override
    public void onRefresh() {
        // Restarts MainActivity at tab index 0, passing the selected date.
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("currentIndex", 0);
        intent.putExtra("calendar", selectedTime);
        startActivity(intent);
    }

    @Override
    public void onItemClick(View v, CalendarBean bean) {
        // Clicks and long clicks both go to the delegate's onClick; the bean is not used.
        if (calendarDelegate != null) {
            calendarDelegate.onClick(v);
        }
    }

    @Override
    public void onItemLongClick(View v, CalendarBean bean) {
        if (calendarDelegate != null) {
            calendarDelegate.onClick(v);
        }
    }

    public void showDay(int year, int month, int day) {
        // Reads only the cache and builds nothing. A month not in monthDayCache clears the
        // adapter's alarms by passing null.
        String key = String.format("%1$02d%2$02d", year, month);
        List<DateAlarms> dateList = monthDayCache.get(key);
        if (dateList != null) {
            if (calendarAdapter != null && day - 1 < dateList.size()) {
                calendarAdapter.setAlarms(dateList.get(day - 1).getAlarms());
                calendarAdapter.notifyDataSetChanged();
            }
        } else {
            if (calendarAdapter != null) {
                calendarAdapter.setAlarms(null);
                calendarAdapter.notifyDataSetChanged();
            }
        }
    }
}
