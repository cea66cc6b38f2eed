/*
 * Drives the almanac home screen's day pager. bindView wires the ViewPager to an AlmanacAdapter3
 * and starts a presenter preload; onCsLoaded then jumps to the selected day. Each page selection
 * updates the header texts at once and defers the shichen and wuxing module refresh until paging
 * rests. That deferred refresh runs either when the scroll state reaches idle or through a delayed
 * IdleRefreshTask, which reads the shared pageIndex, pendingUpdate and taskScheduled fields. The
 * star-lodging label opens a dialog whose cleared callback starts YiJiCategoryActivity, and its
 * result re-targets the pager through setDate.
 */
package com.tx.txalmanac.delegate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.dh.commonlibrary.utils.LoadingDialogUtils;
import com.dh.commonutilslib.DateNames;
import com.dh.commonutilslib.LunarUtils;
import com.tx.txalmanac.activity.CompassActivity;
import com.tx.txalmanac.activity.YiJiCategoryActivity;
import com.tx.txalmanac.adapter.AlmanacAdapter3;
import com.tx.txalmanac.bean.AlmanacLocalData;
import com.tx.txalmanac.bean.AlmanacSelectedResult;
import com.tx.txalmanac.bean.BaseCSItem;
import com.tx.txalmanac.bean.ModuleItem;
import com.tx.txalmanac.bean.ShichenJXBean;
import com.tx.txalmanac.callback.DirectionListener;
import com.tx.txalmanac.dialog.AlmanacPengzuDialog;
import com.tx.txalmanac.fragment.HomeFragment;
import com.tx.txalmanac.model.TextInfo;
import com.tx.txalmanac.presenter.CsPresenter3;
import com.tx.txalmanac.presenter.CsView;
import com.tx.txalmanac.utils.AlmanacManager;
import com.tx.txalmanac.utils.LunarCalendar;
import com.tx.txalmanac.view.viewpager.ViewPagerScroller;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class HomeDelegate implements DirectionListener, CsView {

    /**
     * Host fragment; its views, selectedTime and scroll state are read and written directly from
     * here.
     */
    HomeFragment fragment;

    AlmanacAdapter3 adapter;

    private CsPresenter3 presenter;
    /**
     * Filled only by showCsItems, which clears it first so it always mirrors the latest presenter
     * result.
     */
    private List<BaseCSItem> csItems = new ArrayList<>();

    /**
     * refreshModuleItems iterates this list, so setModuleItems has to be called before the first
     * idle scroll, idle task or activity result triggers a refresh.
     */
    private List<ModuleItem> moduleItems;

    /**
     * Bound to the constructing thread's Looper; carries both the idle check and the delayed
     * setDate after an activity result, and release removes both.
     */
    Handler handler = new Handler();

    /**
     * Latest selected page; IdleRefreshTask compares it with the position it captured to tell
     * whether paging moved on.
     */
    int pageIndex = 0;

    /**
     * Set on every page selection and cleared when scrolling goes idle; IdleRefreshTask skips its
     * refresh when it is already false, so an idle scroll and the task do not both refresh.
     */
    boolean pendingUpdate = false;

    /**
     * Keeps at most one IdleRefreshTask posted at a time; the task clears it when it runs, and
     * release clears it too.
     */
    boolean taskScheduled = false;

    /**
     * Currently shown date with a 1-based month, written by page selection, setDate and
     * onActivityResult; the star-lodging click reads it.
     */
    int year;
    int month;
    int day;

    public HomeDelegate(HomeFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Replaced by a fresh instance each time a check is posted.
     */
    IdleRefreshTask idleTask;

    public AlmanacAdapter3 getAdapter() {
        return adapter;
    }

    /**
     * Creates the presenter that bindView and onCsLoaded call, so init must run before bindView.
     */
    public void init(Bundle bundle) {

        presenter = new CsPresenter3();
        presenter.attachView(this);

        idleTask = new IdleRefreshTask(this);
    }

    /**
     * The dialog is red on weekends or on dates for which getHoliday returns a non-empty name, and
     * green otherwise; for example, a weekday without a holiday gets green.
     */
    private void showYiDialog(List<AlmanacSelectedResult.YiBean> accords, String title) {
        final AlmanacPengzuDialog dialog = new AlmanacPengzuDialog(fragment.getContext());
        // Only the cleared callback is forwarded; picking a direction inside this dialog does
        // nothing.
        dialog.setListener(new DirectionListener() {
            @Override
            public void onDirectionPicked(AlmanacLocalData.DataBean.ShenFangweiBean bean) {
            }

            @Override
            public void onDirectionCleared() {
                HomeDelegate.this.onDirectionCleared();
            }
        });
        String color;
        int year = this.fragment.selectedTime.get(Calendar.YEAR);
        // Adding 1 turns Calendar's 0-based month into the 1-based month passed to getHoliday.
        int month = this.fragment.selectedTime.get(Calendar.MONTH) + 1;
        int day = this.fragment.selectedTime.get(Calendar.DAY_OF_MONTH);
        int dayOfWeek = this.fragment.selectedTime.get(Calendar.DAY_OF_WEEK);
        if (DateNames.isWeekend(dayOfWeek)) {
            color = "red";
        } else {
            color = !TextUtils.isEmpty(LunarCalendar.getHoliday(year, month, day)) ? "red" : "green";
        }
        dialog.setColor(color);
        dialog.setData(accords, title);
        dialog.show();
    }

    public void setModuleItems(List<ModuleItem> moduleItems) {
        this.moduleItems = moduleItems;
    }

    /**
     * Must follow init: it ends by calling presenter.preloadAlmanac, whose completion arrives in
     * onCsLoaded.
     */
    public void bindView(View view) {
        this.fragment.tvGanZhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getXingsuIndex is treated as 1-based, hence the -1 when indexing the
                // star-lodging list.
                AlmanacLocalData.DataBean.XingsuBean xsbean = AlmanacManager.getInstance().getLocalData().getData().getXingsu().get(AlmanacManager.getXingsuIndex(year, month, day) - 1);
                List<AlmanacSelectedResult.YiBean> ldc = new ArrayList<>();
                AlmanacSelectedResult.YiBean yiBean = new AlmanacSelectedResult.YiBean();
                // The title is the first character of the name plus 宿, followed by the full name
                // in parentheses.
                yiBean.setName(String.format("%1$s宿(%2$s)", xsbean.getName().substring(0, 1), xsbean.getName()));
                // Splitting on 。 drops the separators, so each piece gets its 。 back and all but
                // the last are followed by a newline; "A。B" becomes "A。\nB。", then the explanation
                // follows on its own line.
                String[] content = xsbean.getShiju().split("。");
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < content.length; i++) {
                    builder.append(content[i]);
                    builder.append("。");
                    if (i != content.length - 1) {
                        builder.append("\n");
                    }
                }
                builder.append("\n" + xsbean.getExplain());
                yiBean.setValue(builder.toString());
                ldc.add(yiBean);
                showYiDialog(ldc, "二十八星宿");
            }
        });

        //替换Viewpager切换画屏动画
        ViewPagerScroller scroller = new ViewPagerScroller(fragment.activity);
        // Page transitions take 500 ms through the replaced scroller.
        scroller.setDuration(500);
        scroller.replaceViewPagerScroller(fragment.viewPager);

        final Calendar now = Calendar.getInstance();

        //日历适配器  显示View
        adapter = new AlmanacAdapter3(fragment.activity,this);

        fragment.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (adapter != null) {
                    adapter.setPosition(position);
                }
                // The page position maps to a date through LunarCalendar; the adapter position and
                // the fragment's selectedTime are both kept in step with it.
                Calendar calendar = LunarCalendar.getCalendar(position);
                fragment.selectedTime = calendar;


                fragment.loadSolarTermTemp();
                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH) + 1;
                day = calendar.get(Calendar.DAY_OF_MONTH);
                fragment.mTvAlmanacTime.setText(String.format("%1$d年%2$d月", year, month));
                // Only element 1 of the lunar info array appears in the date line.
                String[] datas = LunarCalendar.getLunarInfo(year, month, day);
                String lunarMonth = LunarCalendar.getLunarMonth(year, month, day);
                String lunarDay = LunarCalendar.getLunarDay(year, month, day);
                String lunarYear = LunarCalendar.getLunarYear(year, month, day);
                fragment.tvLunarDate.setText(String.format("%1$s/%2$s年/%3$s/%4$s", datas[1], lunarYear, lunarMonth, lunarDay));

                long[] result = DateNames.countInYear(fragment.selectedTime.getTimeInMillis(), year);
                fragment.tvSolarDate.setText(String.valueOf(result[0]));

                fragment.tvLunarMonth.setText(String.valueOf(result[1]));

                AlmanacLocalData.DataBean.XingsuBean xsbean = AlmanacManager.getInstance().getLocalData().getData().getXingsu().get(AlmanacManager.getXingsuIndex(year, month, day) - 1);
                fragment.tvGanZhi.setText(xsbean.getName().substring(0, 1) + "宿");

                boolean isToday = LunarUtils.isSameDay(Calendar.getInstance(), calendar);

                fragment.setTodayVisible(isToday);

                /**
                 *在页面滚动停止后刷新界面
                 */

                pendingUpdate = true;
                // A check is posted only when none is pending. If pages 10 then 11 are selected
                // within the second, the task captured 10 but pageIndex is 11, so it returns
                // without refreshing and clears taskScheduled for the next selection.
                pageIndex = position;
                if (!taskScheduled) {
                    taskScheduled = true;
                    idleTask = new IdleRefreshTask(HomeDelegate.this);
                    idleTask.setPosition(position);
                    handler.postDelayed(idleTask, 1000l);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // 0 is ViewPager.SCROLL_STATE_IDLE; clearing pendingUpdate here makes a
                // still-pending IdleRefreshTask skip its own refresh.
                if (state == 0) {
                    //滚动空闲, 刷新界面
                    pendingUpdate = false;
                    refreshModuleItems();
                }
            }
        });

        Calendar baseTime = LunarCalendar.getStartCalendar();
        long diffTimeMs = fragment.selectedTime.getTimeInMillis() - baseTime.getTimeInMillis();
        // The start page is the number of whole days from LunarCalendar's start date to
        // selectedTime; integer division truncates, so a 2.5-day difference gives page 2.
        int diffDays = (int) (diffTimeMs / LunarCalendar.getDayMillis());
        if (adapter != null) {
            adapter.setPosition(diffDays);
        }
        fragment.viewPager.setAdapter(adapter);

        // The loading dialog stays up until onCsLoaded dismisses it.
        LoadingDialogUtils.showLoading(fragment.activity);
        presenter.preloadAlmanac(diffDays, adapter.getAlmanacData());
    }

    /**
     * Pushes data for the adapter's current position to each configured module: type 1 gets
     * ShichenJXBean, type 5 gets header TextInfo, and other types are ignored.
     */
    final void refreshModuleItems() {
        for (ModuleItem item : moduleItems) {
            if (item.getModuleType() == 1) {
                int pos = adapter.getPosition();
                ShichenJXBean shichenJXBean = adapter.getShichenJxData().get(pos);

                // A null entry for the position skips the shichen update entirely.
                if (shichenJXBean != null) {
                    Calendar now = Calendar.getInstance();
                    if (LunarCalendar.isSameDay(now, LunarCalendar.getCalendar(pos))) {
                        int shichenIndex = LunarUtils.getShichenIndex(now.get(Calendar.HOUR_OF_DAY));
                        // The shichen index is shifted down by one with wraparound before it is
                        // stored, so 0 becomes 11 and 5 becomes 4.
                        if (shichenIndex == 0) {
                            shichenIndex = 11;
                        } else {
                            shichenIndex--;
                        }

                        //修改当前时辰的位置，刷新显示
                        shichenJXBean.setShichenPosition(shichenIndex);
                    } else {
                        // On any day other than today, the stored position resets to 0.
                        shichenJXBean.setShichenPosition(0);
                    }
                    fragment.updateShichen(shichenJXBean);
                }
            } else if (item.getModuleType() == 5) {
                int pos = adapter.getPosition();
                TextInfo textInfo = adapter.getWuxingData().get(pos);
                fragment.showHeaderInfo(textInfo);
            }
        }
    }

    /**
     * With thenToday true, a date equal to the stored year, month and day is ignored; otherwise
     * the pager jumps without animation and the stored date and title are updated. The
     * one-argument overload passes false, so it always jumps.
     */
    public void setDate(Calendar date, boolean thenToday) {
        int year = date.get(Calendar.YEAR);
        int month = date.get(Calendar.MONTH) + 1;
        int day = date.get(Calendar.DAY_OF_MONTH);
        if (!thenToday || year != this.year || this.month != month || this.day != day) {
            int pos = LunarCalendar.getPosition(date);
            if (adapter != null) {
                adapter.setPosition(pos);
            }
            fragment.viewPager.setCurrentItem(pos, false);

            this.year = date.get(Calendar.YEAR);
            this.month = date.get(Calendar.MONTH) + 1;
            this.day = date.get(Calendar.DAY_OF_MONTH);

            fragment.mTvAlmanacTime.setText(String.format("%1$d年%2$s月", this.year, this.month));
        }
    }

    public void setDate(Calendar date) {
        setDate(date, false);
    }

    @Override
    public void onViewReady() {

    }

    /**
     * Removes every pending callback, including any IdleRefreshTask and the delayed setDate, then
     * resets taskScheduled so a later selection can post again. It also detaches the presenter and
     * frees each active page's ViewHolder.
     */
    public void release() {
        handler.removeCallbacksAndMessages(null);
        taskScheduled = false;
        if (presenter != null) {
            presenter.detachView();
        }

        if (adapter != null) {
            adapter.release();
            Map<Integer, View> views = adapter.getActiveViews();
            for (Map.Entry<Integer, View> entry : views.entrySet()) {
                View v = views.get(entry.getKey());
                // Only views tagged with an AlmanacAdapter3.ViewHolder are released; others are
                // skipped.
                if (v.getTag() instanceof AlmanacAdapter3.ViewHolder) {
                    AlmanacAdapter3.ViewHolder viewHolder = (AlmanacAdapter3.ViewHolder) v.getTag();
                    viewHolder.release();
                }
            }
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 11 is the one onDirectionCleared uses for YiJiCategoryActivity; the picked
        // date arrives as three string extras.
        if (requestCode == 11 && resultCode == Activity.RESULT_OK && data != null) {
            String year = data.getStringExtra("year");
            String month = data.getStringExtra("month");
            String day = data.getStringExtra("day");
            HomeDelegate.this.year = Integer.valueOf(year).intValue();
            HomeDelegate.this.month = Integer.valueOf(month).intValue();
            HomeDelegate.this.day = Integer.valueOf(day).intValue();
            final Calendar calendar = Calendar.getInstance();
            // The month goes back to Calendar's 0-based form; the time of day stays at the current
            // time.
            calendar.set(HomeDelegate.this.year, HomeDelegate.this.month - 1, HomeDelegate.this.day);

            fragment.scrollY = 0;
            fragment.mRv.scrollToPosition(0);
            fragment.selectedTime = calendar;
            fragment.loadSolarTermTemp();
            refreshModuleItems();

            // After 200 ms the pager moves to the picked date and the first list item is rebound;
            // setDate(calendar) always jumps here because thenToday is false.
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    HomeDelegate.this.setDate(calendar);
                    fragment.homeAdapter.notifyItemChanged(0);
                }
            }, 200);
        }
    }

    @Override
    public void onDirectionPicked(AlmanacLocalData.DataBean.ShenFangweiBean direction) {
        // Opens the compass for the currently selected day and the picked direction.
        CompassActivity.start(fragment.activity, fragment.selectedTime, direction);
    }

    @Override
    public void onDirectionCleared() {
        Intent intent = new Intent(fragment.activity, YiJiCategoryActivity.class);
        // onActivityResult checks for this request code, 11.
        fragment.startActivityForResult(intent, 11);
    }

    @Override
    public void showCsItems(List<BaseCSItem> items) {
        csItems.clear();
        csItems.addAll(items);
    }

    @Override
    public void showCsError(int errorCode, String error) {

    }

    @Override
    public void onCsLoaded(int diffDays) {

        presenter.loadCsItems("78","5");
        LoadingDialogUtils.dismissLoading();
        fragment.viewPager.setCurrentItem(diffDays, false);
    }
}
