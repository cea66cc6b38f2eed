package com.tx.txalmanac.delegate;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dh.commonlibrary.utils.LoadingDialogUtils;
import com.dh.commonutilslib.ToastUtils;
import com.haibin.calendarview.CalendarView;
import com.tx.txalmanac.activity.InputInfoActivity;
import com.tx.txalmanac.activity.UserCreateActivity;
import com.tx.txalmanac.activity.YunshiActivity;
import com.tx.txalmanac.bean.CalendarBean;
import com.tx.txalmanac.bean.User;
import com.tx.txalmanac.bean.YunshiBean;
import com.tx.txalmanac.fragment.Calendar2Fragment;
import com.tx.txalmanac.presenter.CalendarPresenter4;
import com.tx.txalmanac.presenter.CalendarView2;
import com.updrv.po.lifecalendar.R;

import java.util.Calendar;

/**
 * Does the day work of the calendar tab: for the selected day it loads the day's almanac data
 * (CalendarPresenter4.loadDayInfo) and shows that day's alarms; for the chosen user it loads the
 * fortune (loadYunshi). Results go back to the fragment's list.
 */
public class CalendarDelegate implements CalendarView2 {

    private final Calendar2Fragment fragment;
    private CalendarPresenter4 presenter;
    /**
     * The profile whose fortune the tab shows (the default sample until one is stored).
     */
    private User user;

    public CalendarDelegate(Calendar2Fragment fragment) {
        this.fragment = fragment;
    }

    public void initData(Bundle savedInstanceState) {
        presenter = new CalendarPresenter4();
        presenter.attachView(this);
    }

    /**
     * Hooks the day taps of the month view, then shows the day the fragment has selected (today on
     * first show).
     */
    public void initView(View view) {
        fragment.calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
                fragment.selectedTime.set(calendar.getYear(), calendar.getMonth() - 1, calendar.getDay());
                refreshDay(calendar.getYear(), calendar.getMonth(), calendar.getDay());
            }
        });
        updateSelectedDate(fragment.selectedTime, false);
    }

    /**
     * Makes the given day the selected one: the month view moves to it (its month change and
     * select listeners then load the month and the day). fromUser is true when the user picked it.
     */
    public void updateSelectedDate(Calendar date, boolean fromUser) {
        int year = date.get(Calendar.YEAR);
        int month = date.get(Calendar.MONTH) + 1;
        int day = date.get(Calendar.DAY_OF_MONTH);
        fragment.mTvAlmanacTime.setText(String.format("%1$d年%2$s月", year, month));
        fragment.calendarView.scrollToCalendar(year, month, day);
    }

    /**
     * The month view came back to the given day (its lunar name is lunarDay): it becomes the
     * selected day again.
     */
    public void refreshLunarDay(int year, int month, int day, String lunarDay) {
        fragment.selectedTime.set(year, month - 1, day);
    }

    /**
     * Loads the almanac data of the day and shows its alarms.
     */
    public void refreshDay(int year, int month, int day) {
        fragment.showDay(year, month, day);
        if (presenter != null) {
            presenter.loadDayInfo(year, month, day);
        }
    }

    /**
     * Loads the fortune of the user; the caller has shown the loading dialog.
     */
    public void setUser(User user) {
        this.user = user;
        if (presenter != null && user != null) {
            presenter.loadYunshi(user);
        } else {
            LoadingDialogUtils.dismissLoading();
        }
    }

    /**
     * Clicks the fragment does not handle itself: the selected day's card (its lunar date, yi or
     * ji) opens that day in the almanac tab; the header's date chooser and weather go to the
     * fragment's header handler.
     */
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.view_yj || id == R.id.view_yi_click || id == R.id.view_ji_click) {
            fragment.onRefresh();
        } else if (id == R.id.layout_user_info) {
            // The sample profile (nothing stored yet) leads to the form, a stored one to the list;
            // both come back to the fragment's onActivityResult (41, 45).
            if (user != null && "测试".equals(user.getUsername()) && !user.isSelected()) {
                Intent intent = new Intent(fragment.getActivity(), InputInfoActivity.class);
                intent.putExtra("from", 0);
                fragment.startActivityForResult(intent, 41);
            } else {
                UserCreateActivity.start(fragment, user);
            }
        } else if (v.findViewById(R.id.qushiView) != null || v.findViewById(R.id.weekYsView) != null
                || v.findViewById(R.id.monthYsView) != null) {
            // A fortune card opens the fortune screen of the profile on that card's tab.
            Intent intent = new Intent(fragment.getActivity(), YunshiActivity.class);
            intent.putExtra("user", user);
            intent.putExtra("position", v.findViewById(R.id.weekYsView) != null ? 2
                    : v.findViewById(R.id.monthYsView) != null ? 3 : 0);
            fragment.startActivity(intent);
        } else {
            fragment.onClickView(v);
        }
    }

    /**
     * The delegate starts no screen for a result, so there is nothing to take back.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void showCalendar(CalendarBean data) {
        fragment.updateCalendarBean(data);
    }

    @Override
    public void showYunshi(YunshiBean data) {
        LoadingDialogUtils.dismissLoading();
        fragment.showYunshi(data);
    }

    @Override
    public void showErrorMessage(int code, String msg) {
        LoadingDialogUtils.dismissLoading();
        ToastUtils.showToast(fragment.getActivity(), msg);
    }

    @Override
    public void onViewReady() {
    }
}
