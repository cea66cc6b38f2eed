/*
 * Hosts the home almanac screen: a RecyclerView of module cards whose data CalendarPresenter3
 * fetches and sends back through the AlmanacView callbacks, which store it on HomeCardAdapter and
 * refresh the matching cards. On setup, the type of each configured module decides which loads
 * start. The header bar fades from clear to solid red as the list scrolls. Login, logout and
 * module-list events only set flags, and the reloads they need run later in onResume or when the
 * fragment is shown again. HomeDelegate is created in initData, holds the date and module state,
 * and binds to the header views the adapter reports.
 */
package com.tx.txalmanac.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dh.commonlibrary.mvp.Presenter;
import com.dh.commonlibrary.utils.LoadingDialogUtils;
import com.dh.commonutilslib.DimenUtils;
import com.dh.commonutilslib.ImageLoader;
import com.dh.commonutilslib.LunarUtils;
import com.dh.commonutilslib.ScaleCalculator;
import com.dh.commonutilslib.ToastUtils;
import com.dh.commonutilslib.ViewUtils;
import com.tx.loginmodule.session.UserSession;
import com.tx.txalmanac.adapter.AlmanacViewHolder;
import com.tx.txalmanac.adapter.HomeCardAdapter;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.bean.CommonBean;
import com.tx.txalmanac.bean.DayMsgBean;
import com.tx.txalmanac.bean.DayMsgBgBean;
import com.tx.txalmanac.bean.JiejiariBean;
import com.tx.txalmanac.bean.LoginEvent;
import com.tx.txalmanac.bean.ModuleItem;
import com.tx.txalmanac.bean.RemindChangeBgEvent;
import com.tx.txalmanac.bean.ShichenJXBean;
import com.tx.txalmanac.bean.SolarTermBgItem;
import com.tx.txalmanac.bean.SolarTermTemp;
import com.tx.txalmanac.callback.AdapterSelectListener;
import com.tx.txalmanac.callback.AlarmListener;
import com.tx.txalmanac.delegate.HomeDelegate;
import com.tx.txalmanac.model.ModuleList;
import com.tx.txalmanac.model.TextInfo;
import com.tx.txalmanac.module.ModuleManager;
import com.tx.txalmanac.presenter.AlmanacView;
import com.tx.txalmanac.presenter.CalendarPresenter3;
import com.tx.txalmanac.utils.LunarCalendar;
import com.updrv.po.lifecalendar.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseHomeFragment implements AlarmListener, AlmanacView {
    @BindView(R.id.recyclerView_container)
    public RecyclerView mRv;
    @BindView(R.id.tv_header_time)
    public TextView mTvAlmanacTime;
    @BindView(R.id.layout_today)
    View mLayoutToday;
    /**
     * Running sum of the dy values from onScrolled that drives the header fade; refreshModules
     * resets it to 0 when it jumps back to the top.
     */
    public int scrollY;

    public HomeDelegate homeDelegate;
    private List<ModuleItem> moduleItems;
    /**
     * Snapshot of the module list from the last load, which refreshModules diffs against to find
     * modules that were just added.
     */
    private List<ModuleItem> lastModuleItems;
    /**
     * Cache of the last showSolarTerms list; while it is null, loadSolarTermTemp does nothing.
     */
    private List<SolarTermBgItem> solarTermBgItems = null;

    public void setScrollY(int scrollY) {
        this.scrollY = scrollY;
    }

    /**
     * These header views are taken from the almanac holder when the adapter reports it, and stay
     * null until then; updateSolarTerm needs them set.
     */
    public ViewPager viewPager;
    public TextView tvSolarDate;
    public TextView tvGanZhi;
    public TextView tvLunarDate;
    public TextView tvLunarMonth;
    ImageView ivHeaderBg;
    TextView tvCountdownLabel;
    ImageView ivSolarTermIcon;
    TextView tvCountdownDays;
    public HomeCardAdapter homeAdapter;
    /**
     * Set by the login, logout and module events and cleared in onResume or onHiddenChanged once
     * the deferred reload has been started.
     */
    private boolean loginChanged = false;
    private boolean moduleChanged = false;

    @Override
    protected Presenter createPresenter() {
        return createAlmanacPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView(final View view) {
        super.initView(view);
        mRv.setLayoutManager(new LinearLayoutManager(context));
        ViewUtils.disableChangeAnimation(mRv);
        mRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                scrollY += dy;
                // maxY is 150sp in pixels; at or past it, the header and the status-bar
                // placeholder turn solid red.
                float maxY = DimenUtils.spToPx(context, 150.0F);
                if (scrollY >= maxY) {
                    mLayoutHeader.setBackgroundColor(getResources().getColor(R.color.c_common_red));
                    mViewStatusBarPlace.setBackgroundColor(getResources().getColor(R.color.c_common_red));
                } else {
                    // Below maxY the alpha byte grows linearly with scrollY: for maxY 450px and
                    // scrollY 90, alphaF is 51, hex "33", giving #33e35c57. A negative scrollY
                    // keeps "00", and a single digit such as "a" is padded to "0a" so parseColor
                    // gets eight hex digits.
                    String alpha = "00";
                    float alphaF = scrollY / maxY * 255;
                    if (alphaF >= 0) {
                        alpha = Integer.toHexString((int) alphaF);
                        if (TextUtils.isEmpty(alpha)) {
                            alpha = "00";
                        } else if (alpha.length() == 1) {
                            alpha = "0" + alpha;
                        }
                    }
                    mLayoutHeader.setBackgroundColor(Color.parseColor("#" + alpha + "e35c57"));
                    mViewStatusBarPlace.setBackgroundColor(Color.parseColor("#" + alpha + "e35c57"));
                }
            }
        });
        final int selectedYear = selectedTime.get(Calendar.YEAR);
        final int selectedMonth = selectedTime.get(Calendar.MONTH) + 1;
        final int selectedDay = selectedTime.get(Calendar.DAY_OF_MONTH);

        // Offset in days of the selected date from today; the integer division truncates toward
        // zero, so only whole days count.
        Calendar today = LunarCalendar.getToday();
        long todayMillis = today.getTimeInMillis();
        long selectedMillis = selectedTime.getTimeInMillis();
        long diff = selectedMillis - todayMillis;
        int offsetDay = (int) (diff / LunarCalendar.getMillisPerDay());

        moduleItems = ModuleManager.getInstance().getModules();
        // A copy, not the same list, so that refreshModules can later compare the new module list
        // against it.
        lastModuleItems = new ArrayList<>();
        lastModuleItems.addAll(moduleItems);
        homeDelegate.setModuleItems(moduleItems);
        homeAdapter = new HomeCardAdapter(context, this, mRv);
        // Each time the adapter reports the almanac holder, its views become this fragment's
        // header views and the delegate rebinds, so they always follow the current holder.
        homeAdapter.setHomeHolderListener(new AdapterSelectListener() {
            @Override
            public void onAdapterSelected(AlmanacViewHolder holder) {
                viewPager = holder.viewPager;
                tvLunarDate = holder.anniversaryText;
                tvSolarDate = holder.daysCountText;
                tvGanZhi = holder.starText;
                tvLunarMonth = holder.weeksText;
                ivHeaderBg = holder.solarTermBg;
                tvCountdownLabel = holder.distanceText;
                ivSolarTermIcon = holder.solarTermIcon;
                tvCountdownDays = holder.solarTermDaysText;
                homeDelegate.bindView(view);
            }
        });
        homeAdapter.setAlarmChangeListener(this);
        homeAdapter.updateModules(moduleItems);
        mRv.setAdapter(homeAdapter);

        // Only the modules present start loads: type 1 loads the hourly fortune for the selected
        // day with its offset, 2 loads holidays, 4 loads alarms without a dialog, and 6 loads the
        // solar term plus a background version check.
        for (ModuleItem item : moduleItems) {
            if (item.getModuleType() == 1) {
                ((CalendarPresenter3) presenter).loadHourlyFortune(selectedYear, selectedMonth, selectedDay, true, offsetDay);
            } else if (item.getModuleType() == 2) {
                ((CalendarPresenter3) presenter).loadHolidays(selectedYear, selectedMonth, selectedDay);
            } else if (item.getModuleType() == 4) {
                ((CalendarPresenter3) presenter).loadAlarms(false);
            } else if (item.getModuleType() == 6) {
                ((CalendarPresenter3) presenter).loadSolarTerm(selectedYear, selectedMonth, selectedDay);
                ((CalendarPresenter3) presenter).checkBackgroundVersion(currentTime);
            }
        }
    }

    @Override
    public void onDateChanged() {
        // Guarded because the delegate only exists after initData has run.
        if (homeDelegate != null) {
            homeDelegate.setDate(selectedTime);
        }
    }

    @Override
    public void onViewReady() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // initView uses this delegate right away, so initData has to run before initView.
        homeDelegate = new HomeDelegate(this);
        homeDelegate.init(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDestroy() {
        // The delegate is released before the base fragment tears down.
        if (homeDelegate != null) {
            homeDelegate.release();
        }
        super.onDestroy();
    }

    @Override
    public void handleAlarm(AlarmBean bean, int position) {
        // Type-6 alarms are ignored here, just as showAlarms drops them from the list.
        if (bean.getType() != 6 && homeAdapter != null) {
            homeAdapter.handleAlarmChange(bean, position);
        }
    }

    @Override
    public void showShichen(ShichenJXBean shichenInfo, boolean direction, int calendarPosition) {
        // The result is cached by calendar position in the delegate's adapter whatever the
        // direction.
        if (homeDelegate != null && homeDelegate.getAdapter() != null) {
            homeDelegate.getAdapter().getShichenJxData().put(calendarPosition, shichenInfo);
        }
        if (direction) {
            // For the primary request, the shichen index of the current hour is moved back one
            // with wrap-around: index 0 gives 11 and index 3 gives 2.
            int index = LunarUtils.getShichenIndex(Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
            shichenInfo.setShichenPosition(index == 0 ? 11 : index - 1);
            if (homeAdapter != null) {
                homeAdapter.setShichenInfo(shichenInfo);
                homeAdapter.notifyDataSetChanged();
            }

            //加载前一天和后一天的吉神凶煞
            Calendar pre = LunarCalendar.getCalendarOffset(calendarPosition - 1);
            // Calendar months are zero-based, hence month + 1 below. Direction false means these
            // neighbour results, if they return here, are only cached and start no further loads.
            int year = pre.get(Calendar.YEAR);
            int month = pre.get(Calendar.MONTH);
            int date = pre.get(Calendar.DATE);
            ((CalendarPresenter3) presenter).loadHourlyFortune(year, month + 1, date, false, calendarPosition - 1);

            Calendar next = LunarCalendar.getCalendarOffset(calendarPosition + 1);
            year = next.get(Calendar.YEAR);
            month = next.get(Calendar.MONTH);
            date = next.get(Calendar.DATE);
            ((CalendarPresenter3) presenter).loadHourlyFortune(year, month + 1, date, false, calendarPosition + 1);
        }
    }

    /**
     * Refreshes only the shichen part of the adapter instead of notifying the whole list.
     */
    public void updateShichen(ShichenJXBean shichenInfo) {
        if (homeAdapter != null) {
            homeAdapter.setShichenInfo(shichenInfo);
            homeAdapter.refreshShichen();
        }
    }

    @Override
    public void showHolidays(List<JiejiariBean> holidays) {
        if (homeAdapter != null) {
            homeAdapter.setJiejiariList(holidays);
            homeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showAlmanacError(int event, String msg) {

    }

    @Override
    public void showAlarms(List<AlarmBean> alarms, boolean hideLoading) {
        //去除类型为6的提醒
        for (int i = 0; i < alarms.size(); ) {
            AlarmBean item = alarms.get(i);
            // The index only advances when nothing was removed, so runs of type-6 items are all
            // dropped; the caller's list is changed in place.
            if (item.getType() == 6) {
                alarms.remove(i);
            } else {
                i++;
            }
        }
        // The loading dialog is dismissed only when the caller asks for it.
        if (hideLoading) {
            LoadingDialogUtils.dismissLoading();
        }
        if (homeAdapter != null) {
            homeAdapter.setAlarms(alarms);
            homeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showAlmanacStatus(int event, String msg, boolean hideLoading) {
        if (hideLoading) {
            LoadingDialogUtils.dismissLoading();
        }
        ToastUtils.showToast(context, msg);
    }

    @Override
    public void showSolarTerms(List<SolarTermBgItem> solarTermBgItems, SolarTermBgItem currentSolarTerm) {
        // The list is cached first so that loadSolarTermTemp can later resolve the term again for
        // another date.
        this.solarTermBgItems = solarTermBgItems;
        updateSolarTerm(currentSolarTerm);
    }

    @Override
    public void showDayDetail(DayMsgBean dayMessage, Calendar date) {
        //设置黄历日期详细信息
        if (homeAdapter != null) {
            homeAdapter.setDayMessage(dayMessage);
            homeAdapter.refreshDayMessage();
        }
    }

    @Override
    public void showDayBackground(DayMsgBgBean bean, Calendar date) {
        if (homeAdapter != null) {
            homeAdapter.setDayMessageBg(bean);
            homeAdapter.refreshDayMessageBg();
        }
    }

    @Override
    public void showCalendarDay(Calendar date) {
        ((CalendarPresenter3) presenter).loadDayBackground(date);
    }

    @Override
    public void refreshDay(Calendar date) {
        ((CalendarPresenter3) presenter).loadDayMessage(date);
    }

    private void updateSolarTerm(SolarTermBgItem result) {
        // With no term data, the header falls back to the default background and the countdown
        // views are hidden.
        if (this.solarTermBgItems == null || this.solarTermBgItems.size() == 0 || result == null) {
            ivHeaderBg.setImageResource(R.mipmap.almanac_header_bg);
            ViewUtils.hideViews(tvCountdownLabel, ivSolarTermIcon, tvCountdownDays);
            return;
        }
        // The background loads asynchronously. When the bitmap arrives, ScaleCalculator derives a
        // height from its size, and the layout params are reassigned only if that height differs,
        // which avoids a needless layout pass.
        ImageLoader.load(context, result.getImage(), new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // The view may be null if the callback fires before the holder has been reported.
                if (ivHeaderBg != null) {
                    int bgHeight = ScaleCalculator.calculateHeight(context,
                            resource.getWidth(), resource.getHeight());
                    ConstraintLayout.LayoutParams bgLayoutParams = (ConstraintLayout.LayoutParams) ivHeaderBg.getLayoutParams();
                    if (bgLayoutParams.height == bgHeight) {
                        ivHeaderBg.setImageBitmap(resource);
                    } else {
                        bgLayoutParams.height = bgHeight;
                        ivHeaderBg.setLayoutParams(bgLayoutParams);
                        ivHeaderBg.setImageBitmap(resource);
                    }
                }
            }
        });

        // Builds midnight of the selected date in the default time zone. The comparison below is
        // exact, so "today" shows only when the term's timestamp is that same midnight.
        int selectedYear = selectedTime.get(Calendar.YEAR);
        int selectedMonth = selectedTime.get(Calendar.MONTH) + 1;
        int selectedDay = selectedTime.get(Calendar.DAY_OF_MONTH);
        Calendar today = Calendar.getInstance();
        today.set(Calendar.YEAR, selectedYear);
        today.set(Calendar.MONTH, selectedMonth - 1);
        today.set(Calendar.DAY_OF_MONTH, selectedDay);
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        long time = today.getTimeInMillis();
        if (time == result.getSolarterm_time()) {
            ViewUtils.hideViews(tvCountdownDays);
            ViewUtils.showViews(tvCountdownLabel, ivSolarTermIcon);
            tvCountdownLabel.setText("今天");
        } else {

            ViewUtils.showViews(tvCountdownDays, tvCountdownLabel, ivSolarTermIcon);
            tvCountdownLabel.setText("距离");
            long solarTime = result.getSolarterm_time();
            // The whole-day distance is absolute, so past and future terms both read positive: a
            // term 3 days away is 259200000 ms, shown as 3天; any part day is dropped.
            long distance = Math.abs(time - solarTime) / (1000 * 60 * 60 * 24);
            tvCountdownDays.setText(String.format("%1$s天", String.valueOf(distance)));
        }
        // The term icon is loaded in both branches.
        ImageLoader.load(context, result.getIcon(), ivSolarTermIcon);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (homeDelegate != null) {
            homeDelegate.onActivityResult(requestCode, resultCode, data);
        }
    }

    @OnClick(R.id.layout_today)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_today:
                //回到今天
                homeDelegate.setDate(Calendar.getInstance(), true);
                break;
        }
    }

    /**
     * Override point for subclasses. Every cast of presenter in this class expects a
     * CalendarPresenter3, so an override has to return one or a subclass.
     */
    protected CalendarPresenter3 createAlmanacPresenter() {
        return new CalendarPresenter3();
    }

    /**
     * Re-resolves the current solar term for the selected date from the cached list, with no new
     * request.
     */
    public void loadSolarTermTemp() {
        if (solarTermBgItems != null) {
            SolarTermTemp solarTermTemp = new SolarTermTemp();
            solarTermTemp.setList(solarTermBgItems);
            solarTermTemp.setCurrentSolarTerm(new SolarTermBgItem());
            ((CalendarPresenter3) presenter).resolveSolarTerm(solarTermTemp,
                    selectedTime.get(Calendar.YEAR), selectedTime.get(Calendar.MONTH) + 1,
                    selectedTime.get(Calendar.DAY_OF_MONTH));
            updateSolarTerm(solarTermTemp.getCurrentSolarTerm());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void remindChangeBg(RemindChangeBgEvent event) {
        // Matches by alarm id and copies only the new background path into the adapter's list; no
        // refresh is triggered here.
        AlarmBean bean = event.getAlarmBean();
        if (bean != null && homeAdapter != null) {
            List<AlarmBean> alarmBeanList = homeAdapter.getAlarms();
            if (alarmBeanList != null) {
                for (AlarmBean item : alarmBeanList) {
                    if (item.getId() == bean.getId()) {
                        item.setBgFilePath(bean.getBgFilePath());
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccess(LoginEvent event) {
        // Reloading alarms waits until the fragment is resumed or shown.
        loginChanged = true;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logoutSuccess(CommonBean bean) {
        // Only CommonBean events of type 2 count as a logout; any other type is ignored.
        if (bean.getType() == 2) {
            loginChanged = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void moduleHasChanged(ModuleList moduleList) {
        // The adapter is not touched here; moduleChanged makes onResume or onHiddenChanged call
        // refreshModules once the fragment is visible.
        moduleItems = moduleList.getModules();
        homeDelegate.setModuleItems(moduleItems);
        moduleChanged = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(context, "黄历页面");

    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(context, "黄历页面");
        // Skipped while hidden, because onHiddenChanged handles the same flags when the fragment
        // is shown.
        if (loginChanged && !isHidden()) {
            loginChanged = false;
            //存在提醒事项模块
            for (ModuleItem item : moduleItems) {
                // Alarms reload only if an alarm module (type 4) is present, with a dialog; break
                // keeps it to one load even if several match.
                if (item.getModuleType() == 4) {
                    LoadingDialogUtils.showLoading(context);
                    ((CalendarPresenter3) presenter).loadAlarms(true);
                    break;
                }
            }
        }
        if (moduleChanged && !isHidden()) {
            moduleChanged = false;
            refreshModules();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Show and hide transactions do not call onPause or onResume, so page timing and the
        // deferred reloads are repeated here.
        if (hidden) {
            StatService.onPageEnd(context, "黄历页面");
        } else {
            StatService.onPageStart(context, "黄历页面");
            if (loginChanged) {
                loginChanged = false;
                //存在提醒事项模块
                for (ModuleItem item : moduleItems) {
                    if (item.getModuleType() == 4) {
                        LoadingDialogUtils.showLoading(context);
                        ((CalendarPresenter3) presenter).loadAlarms(true);
                        break;
                    }
                }
            }
            if (moduleChanged) {
                moduleChanged = false;
                refreshModules();
            }
        }
    }

    private void refreshModules() {
        // scrollY is reset together with the jump to the top so that the header fade restarts from
        // clear.
        scrollY = 0;
        mRv.scrollToPosition(0);
        homeAdapter.updateModules(moduleItems);
        // After removeAll, oldList holds the items present now but absent from the last snapshot
        // (by equals). For example, a last list of types [1,2] and a current list of [1,2,6] leave
        // [6], so only the solar-term load runs.
        List<ModuleItem> oldList = new ArrayList<>(moduleItems);
        List<ModuleItem> newList = new ArrayList<>(lastModuleItems);
        oldList.removeAll(newList);
        if (oldList.size() > 0) {
            int selectedYear = selectedTime.get(Calendar.YEAR);
            int selectedMonth = selectedTime.get(Calendar.MONTH) + 1;
            int selectedDay = selectedTime.get(Calendar.DAY_OF_MONTH);

            //判断当前查询的天的位置
            for (ModuleItem item : oldList) {
                if (item.getModuleType() == 1) {
                    Calendar today = LunarCalendar.getToday();
                    long todayMillis = today.getTimeInMillis();
                    long selectedMillis = selectedTime.getTimeInMillis();
                    long diff = selectedMillis - todayMillis;
                    int offsetDay = (int) (diff / LunarCalendar.getMillisPerDay());
                    ((CalendarPresenter3) presenter).loadHourlyFortune(selectedYear, selectedMonth, selectedDay, true, offsetDay);
                } else if (item.getModuleType() == 2) {
                    ((CalendarPresenter3) presenter).loadHolidays(selectedYear, selectedMonth, selectedDay);
                } else if (item.getModuleType() == 4) {
                    ((CalendarPresenter3) presenter).loadAlarms(false);
                } else if (item.getModuleType() == 6) {
                    ((CalendarPresenter3) presenter).loadSolarTerm(selectedYear, selectedMonth, selectedDay);
                    ((CalendarPresenter3) presenter).checkBackgroundVersion(currentTime);
                }
            }
        }

        // The snapshot is refreshed so that the next diff starts from this module list.
        lastModuleItems.clear();
        lastModuleItems.addAll(moduleItems);
    }

    @Override
    public void onAlarmChanged(AlarmBean alarmBean, int position) {
        // The status is pushed only with a logged-in user and a non-zero server alarm id.
        if (UserSession.getInstance().hasUser() && alarmBean.getServerAlarmId() != 0) {
            ((CalendarPresenter3) presenter).updateRemindStatus(alarmBean, position);
        }
    }

    public void showHeaderInfo(TextInfo info) {
        if (info != null && homeAdapter != null) {
            homeAdapter.setDayAlmanac(info);
            homeAdapter.refreshWuxing();
        }
    }

    public void setTodayVisible(boolean isVisible) {
        // Passing true hides the today button; false shows it.
        if (isVisible) {
            ViewUtils.hideViews(mLayoutToday);
        } else {
            ViewUtils.showViews(mLayoutToday);
        }
    }
}
