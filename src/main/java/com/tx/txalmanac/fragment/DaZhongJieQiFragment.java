/*
 * Lists holidays for the time passed in the "time" argument, one row per HolidayItem. initView
 * builds the list adapter over mHolidays, shows a loading dialog and asks the HolidayPresenter to
 * load. The presenter answers through showHolidays or showErrorMessage, and both dismiss the
 * loading dialog. Page statistics are opened and closed on resume and pause, and also when the
 * fragment is shown or hidden.
 */
package com.tx.txalmanac.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.mobstat.StatService;
import com.dh.commonlibrary.mvp.Presenter;
import com.dh.commonlibrary.utils.LoadingDialogUtils;
import com.dh.commonutilslib.DateNames;
import com.dh.commonutilslib.ToastUtils;
import com.dh.commonutilslib.ViewUtils;
import com.dh.commonutilslib.adapter.CommonAdapter;
import com.dh.commonutilslib.adapter.ViewHolder;
import com.tx.txalmanac.bean.HolidayItem;
import com.tx.txalmanac.presenter.HolidayContract;
import com.tx.txalmanac.presenter.HolidayPresenter;
import com.tx.txalmanac.utils.LunarCalendar;
import com.updrv.po.lifecalendar.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 大众节气Fragment
 */

public class DaZhongJieQiFragment extends BaseMVPFragment implements HolidayContract.HolidayView {

    @BindView(R.id.recyclerView_dazhong)
    RecyclerView mRecyclerView;
    /**
     * Request value from the "time" argument, passed unchanged to loadHolidays.
     */
    private String mTime;
    private CommonAdapter mAdapter;

    /**
     * 请求到的大众节气信息
     */
    List<HolidayItem> mHolidays = new ArrayList<>();

    @Override
    protected Presenter createPresenter() {
        // initView casts presenter to HolidayPresenter, so any override of createHolidayPresenter
        // must still return one.
        return createHolidayPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // Requires the arguments bundle to be set, with the request value under the key "time".
        mTime = arguments.getString("time");
    }

    @Override
    public void initView(View view) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // 标注今天
        Calendar calendar = Calendar.getInstance();
        // Today's date is captured once, before the adapter exists. convert later reuses the same
        // calendar and overwrites its time, but these three ints keep today's values.
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH) + 1;
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        // The adapter is built on mHolidays itself, which showHolidays refills in place.
        mAdapter = new CommonAdapter<HolidayItem>(activity, R.layout.item_jiari, mHolidays) {
            @Override
            protected void convert(ViewHolder holder, HolidayItem item, int position) {
                TextView tvXinli = (TextView) holder.getView(R.id.tv_jiari_xinli);
                TextView tvWeek = (TextView) holder.getView(R.id.tv_jiari_week);
                TextView tvName = (TextView) holder.getView(R.id.tv_jiari_name);
                TextView tvNongli = (TextView) holder.getView(R.id.tv_jiari_nongli);
                TextView tvTotalDay = (TextView) holder.getView(R.id.tv_total_day);
                ViewUtils.showViews(holder.getView(R.id.view));
                ViewUtils.showViews(tvTotalDay);
                holder.getView(R.id.view);
                // 时间：2017年01月02日
                String d = mHolidays.get(position).getD();
                // Dates arrive as text such as 2017年01月02日 and are parsed with that same pattern
                // so they can be compared with today.
                Date parse = DateNames.parseDate(d, "yyyy年MM月dd日");
                calendar.setTime(parse);
                int y = calendar.get(Calendar.YEAR);
                int m = calendar.get(Calendar.MONTH) + 1;
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                // 如果是今天
                if (y == currentYear && m == currentMonth && day == currentDay) {
                    tvTotalDay.setText("今天");
                } else {
                    tvTotalDay.setText(mHolidays.get(position).getL() + "天");
                }
                // substring(5) drops the year and 年, which are five characters, so 2017年01月02日 is
                // shown as 01月02日.
                tvXinli.setText(d.substring(5, d.length()));
                tvWeek.setText(mHolidays.get(position).getW2());
                tvName.setText(mHolidays.get(position).getJ());
                // The lunar text is computed from the parsed Gregorian year, month and day.
                tvNongli.setText(LunarCalendar.getLunarDate(y, m, day) + LunarCalendar.getLunarExtra(y, m, day));
            }
        };
        mRecyclerView.setAdapter(mAdapter);
        // The dialog stays up until one of the two presenter callbacks dismisses it.
        LoadingDialogUtils.showLoading(activity);
        ((HolidayPresenter) presenter).loadHolidays(mTime);
    }

    @Override
    public void onViewReady() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dazhong_jieqi;
    }

    protected HolidayPresenter createHolidayPresenter() {
        return new HolidayPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showHolidays(List<HolidayItem> holidays) {
        LoadingDialogUtils.dismissLoading();
        // The contents are replaced rather than the list object, so the adapter keeps seeing the
        // same list. The null check covers a result that arrives before initView has created the
        // adapter.
        mHolidays.clear();
        mHolidays.addAll(holidays);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showErrorMessage(int errorCode, String errorMsg) {
        LoadingDialogUtils.dismissLoading();
        // Shows the presenter's message as a toast and leaves the current rows as they were.
        ToastUtils.showToast(activity, errorMsg);
    }


    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(activity, "大众节日");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(activity, "大众节日");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding or showing a fragment does not by itself call onPause or onResume, so the
        // statistics page is ended and restarted here as well.
        if (hidden) {
            StatService.onPageEnd(activity, "大众节日");
        } else {
            StatService.onPageStart(activity, "大众节日");
        }
    }
}
