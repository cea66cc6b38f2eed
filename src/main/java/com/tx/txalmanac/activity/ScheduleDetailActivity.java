/*
 * Shows one reminder passed in as an AlarmBean: its title, solar and lunar start time, rule,
 * repeat, attachments, a live countdown and a header image. The on/off switch recalculates and
 * schedules the alarm or cancels it, saves the change locally, sends it to the server for
 * logged-in users, and posts a change event. startCountdown runs on each resume and after an edit,
 * and the handler refreshes it until the target passes; onStop cancels it. Editing goes through
 * request 26. A new background comes from the camera or an image picker and is saved by the
 * presenter, which reports back through showSaved or showSaveError.
 */
package com.tx.txalmanac.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.Group;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dh.commonlibrary.mvp.Presenter;
import com.dh.commonlibrary.utils.LoadingDialogUtils;
import com.dh.commonutilslib.DateNames;
import com.dh.commonutilslib.DimenUtils;
import com.dh.commonutilslib.FileProviderUtils;
import com.dh.commonutilslib.ImageLoader;
import com.dh.commonutilslib.LogUtils;
import com.dh.commonutilslib.LunarUtils;
import com.dh.commonutilslib.ToastUtils;
import com.dh.commonutilslib.ViewUtils;
import com.dh.commonutilslib.decoration.GridSpacingItemDecoration;
import com.dh.selectimagelib.bean.ImageItem;
import com.dh.selectimagelib.util.PickerBuilder;
import com.suke.widget.SwitchButton;
import com.tx.loginmodule.session.UserSession;
import com.tx.txalmanac.adapter.FileAddAdapter;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.bean.FileAddBean;
import com.tx.txalmanac.bean.FormatSolarBean;
import com.tx.txalmanac.bean.RemindChangeBgEvent;
import com.tx.txalmanac.bean.RemindChangeEvent;
import com.tx.txalmanac.bean.RemindConfig;
import com.tx.txalmanac.callback.NavigationListener;
import com.tx.txalmanac.callback.RichTextListener;
import com.tx.txalmanac.dialog.FileAddDialog;
import com.tx.txalmanac.enums.RemindHandleType;
import com.tx.txalmanac.permission.RecordPermissionHelper;
import com.tx.txalmanac.presenter.AlarmBackgroundPresenter;
import com.tx.txalmanac.presenter.AlarmDetailView;
import com.tx.txalmanac.utils.AlarmHelper;
import com.tx.txalmanac.utils.AlmanacDbHelper;
import com.tx.txalmanac.utils.AudioCache;
import com.tx.txalmanac.view.MyScrollView;
import com.tx.txalmanac.view.OnDateSelectListener;
import com.updrv.po.lifecalendar.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The adapter setup casts this instance to RichTextListener, so the class must also be one through
 * its hierarchy, or that cast throws ClassCastException.
 */
public class ScheduleDetailActivity extends PlayAudioActivity implements NavigationListener, AlarmDetailView {

    @BindView(R.id.recyclerView)
    RecyclerView mRv;

    @Override
    protected Presenter createPresenter() {
        // Goes through the overridable factory below. The presenter field is later cast to
        // AlarmBackgroundPresenter, so any override must still return that type.
        return createBackgroundPresenter();
    }

    @BindView(R.id.iv_detail_bg)
    ImageView mIvBg;

    @BindView(R.id.tv_detail_title)
    TextView mTvDetailTitle;

    @BindView(R.id.tv_detail_time)
    TextView mTvTime;

    @BindView(R.id.tv_start_time_lunar)
    TextView mTvLunar;

    @BindView(R.id.tv_content)
    TextView mTvContent;

    @BindView(R.id.tv_detail_rule)
    TextView mTvRule;

    @BindView(R.id.tv_detail_repeat)
    TextView mTvRepeat;

    @BindView(R.id.scrollView)
    MyScrollView mScrollView;

    @BindView(R.id.tv_remind_type)
    TextView mTvRemindType;

    @BindView(R.id.group)
    Group mGroup;

    @BindView(R.id.tv_minute)
    TextView mTvMinute;

    @BindView(R.id.tv_second)
    TextView mTvSecond;

    @BindView(R.id.tv11)
    TextView mTvGuoqi;

    @BindView(R.id.tv12)
    TextView mTvMinuteTitle;

    @BindView(R.id.tv13)
    TextView mTvSecondTitle;

    @BindView(R.id.switchButton)
    SwitchButton switchButton;

    /**
     * The reminder on display. The switch and a background save change it in place, and an edit
     * result replaces it outright. Every render and countdown step reads it.
     */
    AlarmBean alarmBean;

    public static void start(Context context, AlarmBean alarmBean) {
        Intent intent = new Intent(context, ScheduleDetailActivity.class);
        // initData reads the bean back under the same key.
        intent.putExtra("alarmBean", alarmBean);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_schedule_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // initViews and updateViews use alarmBean without null checks, so every launch must carry
        // this extra.
        alarmBean = (AlarmBean) getIntent().getSerializableExtra("alarmBean");
    }

    @Override
    public void initViews() {
        // The header starts transparent so the background image shows through; the scroll listener
        // below tints it as the page moves.
        mLayoutHeader.setBackgroundColor(getResources().getColor(R.color.c_transparent));
        ViewUtils.hideViews(mViewHeaderLine);
        mIvClose.setImageResource(R.mipmap.back_white);
        mIvRight.setImageResource(R.mipmap.edit_remind);

        mScrollView.setScrollListener(new OnDateSelectListener() {
            @Override
            public void onDateSelected(int x, int y, int oldx, int oldy) {
                // Past 150dp the header is solid. Below that, alpha scales with y: at half the
                // threshold, percent 0.5 gives alpha 127.5, truncated to 127, hex "7f", colour
                // "#7fe35c57".
                float criticalPoint = DimenUtils.dpToPxFloat(context, 150);
                if (y >= criticalPoint) {
                    mLayoutHeader.setBackgroundColor(getResources().getColor(R.color.c_common_red));
                    mViewStatusBarPlace.setBackgroundColor(getResources().getColor(R.color.c_common_red));
                } else {
                    // header alpha grows with the scroll offset
                    float percent = y / criticalPoint;
                    float alpha = 255f * percent;
                    String hex = "00";
                    // Because y is below the threshold, alpha stays under 255, so the hex has at
                    // most two digits. A negative y (overscroll) gives a negative alpha, and the
                    // guard keeps "00" instead of a long negative hex string. A one-digit value
                    // such as 10 becomes "a" and is padded to "0a".
                    if (alpha >= 0) {
                        hex = Integer.toHexString((int) alpha);
                        if (TextUtils.isEmpty(hex)) {
                            hex = "00";
                        } else if (hex.length() == 1) {
                            hex = "0" + hex;
                        }
                    }
                    mLayoutHeader.setBackgroundColor(Color.parseColor("#" + hex + "e35c57"));
                    mViewStatusBarPlace.setBackgroundColor(Color.parseColor("#" + hex + "e35c57"));
                }
            }
        });

        mRv.setNestedScrollingEnabled(false);
        // Attachments are laid out four per row.
        GridLayoutManager m = new GridLayoutManager(context, 4);
        mRv.setLayoutManager(m);

        mRv.addItemDecoration(new GridSpacingItemDecoration(0, DimenUtils.dpToPx(context, 5), 0, 0, DimenUtils.dpToPx(context, 5), 0));

        // Runs before the switch listener below is attached, so the first setChecked inside it
        // cannot reach that listener.
        updateViews();

        switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // The server call runs only with a logged-in user and a non-zero server id. The
                // local changes below happen either way.
                if (UserSession.getInstance().hasUser() && alarmBean.getServerAlarmId() != 0) {
                    ((AlarmBackgroundPresenter) presenter).updateRemindStatus(alarmBean, isChecked ? 1 : 0);
                }

                if (isChecked) {
                    alarmBean.setIsOpen(1);

                    // Recomputes the next remind time from the creation time, using a config
                    // flagged by setCreateRicheng, and saves the bean by its local id before
                    // scheduling.
                    RemindConfig config = new RemindConfig();
                    config.setCreateRicheng(true);
                    AlarmHelper.calculateRemindTime(alarmBean, alarmBean.getCreateTime(), config);
                    AlmanacDbHelper.updateAlarm(alarmBean, alarmBean.getId());

                    // Maps types 1, 4, 2 and 5 to broadcast actions. Any other type leaves action
                    // null, so the bean is still saved but nothing is scheduled.
                    String action = null;
                    if (alarmBean.getType() == 1) {
                        action = "com.tx.txalmanac.richeng";
                    } else if (alarmBean.getType() == 4) {
                        action = "com.tx.txalmanac_alarmclock";
                    } else if (alarmBean.getType() == 2) {
                        action = "com.tx.txalmanac.jinianri";
                    } else if (alarmBean.getType() == 5) {
                        action = "com.tx.txalmanac.birthday";
                    }
                    if (!TextUtils.isEmpty(action)) {
                        AlarmHelper.scheduleWithAction(context, alarmBean, action);
                    }
                } else {
                    // Turning off saves only the open flag and cancels any pending alarm for the
                    // bean.
                    alarmBean.setIsOpen(0);
                    AlmanacDbHelper.updateAlarmOpen(0, alarmBean.getId());
                    AlarmHelper.cancelAlarm(context, alarmBean);
                }
                //更新列表
                RemindChangeEvent remindChangeEvent = new RemindChangeEvent(alarmBean);
                // Posted from both branches and marked EDIT so that list screens holding this
                // reminder refresh it.
                remindChangeEvent.setHandleType(RemindHandleType.EDIT.getType());
                EventBus.getDefault().post(remindChangeEvent);
            }
        });

        // Only types 1, 2 and 5 get a label; other types keep the text from the layout.
        if (alarmBean.getType() == 1) {
            mTvRemindType.setText("日程");
        } else if (alarmBean.getType() == 2) {
            mTvRemindType.setText("纪念日");
        } else if (alarmBean.getType() == 5) {
            mTvRemindType.setText("生日");
        }
        // Called last, after this screen's own view setup.
        super.initViews();
    }

    @SuppressLint("DefaultLocale")
    private void updateViews() {
        mTvContent.setText(alarmBean.getContent());
        // When the title is empty, the content is shown as the title.
        mTvDetailTitle.setText(TextUtils.isEmpty(alarmBean.getTitle()) ? alarmBean.getContent() : alarmBean.getTitle());
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(alarmBean.getCreateTime());

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        String strWeek = DateNames.getWeekName(calendar.get(Calendar.DAY_OF_WEEK));
        // Both branches format the solar line the same way, e.g. month 3, day 7 at 8:05 gives
        // "03月07日", the week name, then "08:05". They differ only in where the lunar month and day
        // come from.
        if (alarmBean.isUseLunarStart()) {
            String solarTime = String.format("%1$d年%2$02d月%3$02d日 %4$s %5$02d:%6$02d",
                    year, month, day, strWeek, hour, minute);
            // A lunar-start item prints the stored lunar month and day strings next to the solar
            // calendar year.
            String lunarTime = String.format("%1$d年%2$s%3$s %4$02d:%5$02d",
                    year, alarmBean.getLunarStartMonth(), alarmBean.getLunarStartDay(), hour, minute);
            mTvLunar.setText(lunarTime);
            mTvTime.setText(solarTime);
        } else {
            String solarTime = String.format("%1$d年%2$02d月%3$02d日 %4$s %5$02d:%6$02d",
                    year, month, day, strWeek, hour, minute);
            // Otherwise the solar date is converted, and elements 0, 1 and 2 of the result supply
            // the lunar year, month and day text.
            String[] result = LunarUtils.solarToLunar(year, month, day);
            String lunarTime = String.format("%1$s年%2$s%3$s %4$02d:%5$02d",
                    result[0], result[1], result[2], hour, minute);
            mTvLunar.setText(lunarTime);
            mTvTime.setText(solarTime);
        }

        mTvRule.setText(alarmBean.getAlarmRule());
        mTvRepeat.setText(alarmBean.getRepeat());
        // The switch mirrors isOpen, where 1 means on.
        if (alarmBean.getIsOpen() == 1) {
            switchButton.setChecked(true);
        } else {
            switchButton.setChecked(false);
        }
        //显示背景图片
        if (TextUtils.isEmpty(alarmBean.getBgFilePath())) {
            if (alarmBean.getType() == 1) {
                mIvBg.setImageResource(R.mipmap.remind_detail_header_bg);
            } else if (alarmBean.getType() == 5) {
                mIvBg.setImageResource(R.mipmap.remind_detail_birthday_header_bg);
            } else if (alarmBean.getType() == 2) {
                mIvBg.setImageResource(R.mipmap.remind_detail_jinianri_header_bg);
            }
        } else {
            loadBackgroundImage();
        }

        //显示列表数据
        List<FileAddBean> mFileList = alarmBean.getFileList();
        // The adapter is built once as a read-only view with no add button. Later renders only
        // swap its list and refresh it.
        if (fileAdapter == null) {
            fileAdapter = new FileAddAdapter(context, mFileList);
            fileAdapter.setShowAddButton(false);
            fileAdapter.setEditable(false);
            fileAdapter.setRichTextListener((RichTextListener) this);
            mRv.setAdapter(fileAdapter);
        } else {
            fileAdapter.setFileList(mFileList);
            fileAdapter.notifyDataSetChanged();
        }
        // Audio attachments are handed to AudioCache for download on every render.
        AudioCache.getInstance().downloadAudioFiles(mFileList);
    }

    private void cancelCountdown() {
        // Only what 0 is used by the handler, so removing it stops any pending tick.
        handler.removeMessages(0);
    }

    /**
     * Works out the target moment and shows the time left. A future one-off target gets ticking
     * updates. A passed one-off target shows as expired. A passed repeating item gets its next
     * occurrence computed and shown once, with no tick posted.
     */
    private synchronized void startCountdown() {
        // Cancelling first stops onResume and the edit result from stacking two tick chains.
        cancelCountdown();
        Calendar calendar = Calendar.getInstance();
        // The current second is read before the calendar is moved to the creation time; it sets
        // the delay of the first tick.
        int seconds = calendar.get(Calendar.SECOND);
        calendar.setTimeInMillis(alarmBean.getCreateTime());
        // Truncates the target to the start of its minute, so the countdown ends exactly at
        // hh:mm:00.
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.get(Calendar.YEAR);
        // oldMonth is 1-based like month; lunarToSolar is called with 1-based months.
        final int oldMonth = calendar.get(Calendar.MONTH) + 1;
        final int oldDay = calendar.get(Calendar.DAY_OF_MONTH);

        Calendar now = Calendar.getInstance();
        final int year = now.get(Calendar.YEAR);
        final int month = now.get(Calendar.MONTH) + 1;
        final int day = now.get(Calendar.DAY_OF_MONTH);
        long remain = calendar.getTimeInMillis() - now.getTimeInMillis();
        if (remain <= 0) {
            String repeat = alarmBean.getRepeat();
            // A one-off item that has passed shows "已过期" and hides the countdown digits.
            if ("不重复".equals(repeat)) {
                mTvGuoqi.setText("已过期");
                ViewUtils.makeViewsInvisible(mGroup);
            } else {
                if ("按年重复".equals(repeat)) {//按年重复
                    // Lunar yearly items move to the current year, then lunarToSolar sets the
                    // date. Its fifth flag is true only when this year's solar moment has already
                    // passed. Its year, month and day replace the date, with the month set back to
                    // zero-based; the time of day stays.
                    if (alarmBean.isUseLunarStart()) {
                        calendar.set(Calendar.YEAR, year);
                        FormatSolarBean formatSolarBean;
                        if (now.getTimeInMillis() > calendar.getTimeInMillis()) {
                            formatSolarBean = AlarmHelper.lunarToSolar(alarmBean, year, oldMonth, oldDay, true, true, false);
                        } else {
                            formatSolarBean = AlarmHelper.lunarToSolar(alarmBean, year, oldMonth, oldDay, true, false, false);
                        }
                        calendar.set(Calendar.YEAR, formatSolarBean.getYear());
                        calendar.set(Calendar.MONTH, formatSolarBean.getMonth() - 1);
                        calendar.set(Calendar.DAY_OF_MONTH, formatSolarBean.getDay());
                        remain = calendar.getTimeInMillis() - now.getTimeInMillis();
                    } else {
                        // A solar yearly item keeps its month, day and time, moved to the current
                        // calendar year, or to the next one if that moment has passed.
                        calendar.set(Calendar.YEAR, year);
                        // Example: an item at month 3, day 7, 08:00, viewed in month 5 of year Y.
                        // Y's occurrence has passed, so the target becomes month 3, day 7, 08:00
                        // of year Y+1.
                        if (calendar.getTimeInMillis() <= now.getTimeInMillis()) {
                            calendar.set(Calendar.YEAR, year + 1);
                        }
                        remain = calendar.getTimeInMillis() - now.getTimeInMillis();
                    }
                } else if ("按月重复".equals(repeat)) {//按月重复
                    // Lunar monthly items pick their lunarToSolar arguments in steps. If the
                    // moment is still ahead this year, the original month and day are used. If it
                    // has passed but the current month's moment has not, the current month with
                    // the original day is used. Otherwise the current date is used with the last
                    // flag set.
                    if (alarmBean.isUseLunarStart()) {
                        calendar.set(Calendar.YEAR, year);
                        FormatSolarBean formatSolarBean;
                        if (now.getTimeInMillis() > calendar.getTimeInMillis()) {
                            calendar.set(Calendar.MONTH, month - 1);
                            if (now.getTimeInMillis() > calendar.getTimeInMillis()) {
                                formatSolarBean = AlarmHelper.lunarToSolar(alarmBean, year, month, day, false, false, true);
                            } else {
                                formatSolarBean = AlarmHelper.lunarToSolar(alarmBean, year, month, oldDay, false, false, false);
                            }
                        } else {
                            formatSolarBean = AlarmHelper.lunarToSolar(alarmBean, year, oldMonth, oldDay, false, false, false);
                        }
                        calendar.set(Calendar.YEAR, formatSolarBean.getYear());
                        calendar.set(Calendar.MONTH, formatSolarBean.getMonth() - 1);
                        calendar.set(Calendar.DAY_OF_MONTH, formatSolarBean.getDay());
                        remain = calendar.getTimeInMillis() - now.getTimeInMillis();
                    } else {
                        // The target is first put in the current month. If that has passed,
                        // `month` (1-based) as a zero-based MONTH means next month.
                        // Calendar is lenient by default, so day 31 in April rolls to May 1.
                        calendar.set(Calendar.YEAR, year);
                        // Example: an item on day 10 at 09:00, viewed on month 6, day 15. The
                        // month 6 moment has passed, so MONTH becomes 6 (zero-based July), giving
                        // July 10 at 09:00. In month 12, MONTH 12 rolls over to January of the
                        // next year.
                        calendar.set(Calendar.MONTH, month - 1);
                        if (calendar.getTimeInMillis() <= now.getTimeInMillis()) {
                            calendar.set(Calendar.MONTH, month);
                        }
                        remain = calendar.getTimeInMillis() - now.getTimeInMillis();
                    }
                } else {//按周重复
                    // Any repeat text other than the three above counts as weekly. AlarmHelper
                    // gives a day offset from today's weekday, and the target is today plus that
                    // offset at the item's own time of day.
                    int nearestDay = AlarmHelper.nearestWeekdayOffset(now.get(Calendar.DAY_OF_WEEK), repeat);
                    calendar.set(Calendar.YEAR, year);
                    calendar.set(Calendar.MONTH, month - 1);
                    calendar.set(Calendar.DAY_OF_MONTH, day);
                    calendar.add(Calendar.DAY_OF_MONTH, nearestDay);
                    remain = calendar.getTimeInMillis() - now.getTimeInMillis();
                }
                // Repeating items are shown once here; no tick is posted, so the value refreshes
                // on the next resume.
                updateCountdownText(remain);
            }
        } else {
            // A future target is shown at once. The Calendar goes along in the message, so each
            // tick measures against the same fixed moment.
            updateCountdownText(remain);
            Message message = Message.obtain();
            message.what = 0;
            message.obj = calendar;
            handler.sendMessageDelayed(message, 60 - seconds);
        }
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    Calendar calendar = (Calendar) msg.obj;
                    // Remaining time is measured against the wall clock on every tick, so late
                    // delivery does not add up as drift.
                    long remain = calendar.getTimeInMillis() - System.currentTimeMillis();
                    if (remain <= 0) {
                        mTvGuoqi.setText("已过期");
                        ViewUtils.makeViewsInvisible(mGroup);
                        String repeat = alarmBean.getRepeat();
                        // Only one-off items turn the switch off when they expire; repeating ones
                        // keep it on.
                        if ("不重复".equals(repeat)) {//不重复则修改状态为关闭
                            switchButton.setChecked(false);
                        }
                        return;
                    }
                    // A new tick with the same Calendar follows every 1000 ms until
                    // updateCountdownText reports the target is due.
                    if (!updateCountdownText(remain)) {
                        Message msgCopy = Message.obtain();
                        msgCopy.what = 0;
                        msgCopy.obj = calendar;
                        handler.sendMessageDelayed(msgCopy, 1000);
                    }
                }
                break;
            }
        }
    };

    /**
     * Shows the two largest non-zero units and returns true only when the remaining time is below
     * one second. Example: 90,061,000 ms (1 d 1 h 1 min 1 s) gives days 1, shown as "01天01时".
     * 125,000 ms gives "02分05秒". 999 ms counts as due.
     */
    private boolean updateCountdownText(long remain) {
        boolean isDue = false;
        // The unit constants are int products; the largest, 86,400,000, still fits in an int.
        long days = remain / (1000 * 60 * 60 * 24);
        if (days == 0) {
            long hours = remain / (1000 * 60 * 60);
            if (hours == 0) {
                long minutes = remain / (1000 * 60);
                if (minutes == 0) {
                    long seconds = (remain % (1000 * 60)) / 1000;
                    if (seconds == 0) {
                        mTvGuoqi.setText("已过期");
                        ViewUtils.makeViewsInvisible(mGroup);
                        String repeat = alarmBean.getRepeat();
                        if ("不重复".equals(repeat)) {//不重复则修改状态为关闭
                            switchButton.setChecked(false);
                        }
                        isDue = true;
                    } else {
                        // Under a minute, the first slot shows "00" minutes beside the seconds.
                        String strMinList = String.format("%1$02d", 0);
                        String strSecondList = String.format("%1$02d", seconds);
                        ViewUtils.showViews(mGroup);
                        mTvMinute.setText(strMinList);
                        mTvSecond.setText(strSecondList);
                        mTvGuoqi.setText("还有");
                        mTvMinuteTitle.setText("分");
                        mTvSecondTitle.setText("秒");
                    }
                } else {
                    String strMinList = String.format("%1$02d", minutes);
                    long seconds = (remain % (1000 * 60)) / 1000;
                    String strSecondList = String.format("%1$02d", seconds);
                    ViewUtils.showViews(mGroup);
                    mTvMinute.setText(strMinList);
                    mTvSecond.setText(strSecondList);
                    mTvGuoqi.setText("还有");
                    mTvMinuteTitle.setText("分");
                    mTvSecondTitle.setText("秒");
                }
            } else {
                String strHourList = String.format("%1$02d", hours);
                long minutes = (remain % (1000 * 60 * 60)) / (1000 * 60);
                String strMinList = String.format("%1$02d", minutes);
                ViewUtils.showViews(mGroup);
                // The same two digit views and their labels are reused at every scale, so the
                // labels are rewritten every time and must stay paired with the values.
                mTvMinute.setText(strHourList);
                mTvSecond.setText(strMinList);
                mTvGuoqi.setText("还有");
                mTvMinuteTitle.setText("时");
                mTvSecondTitle.setText("分");
            }
        } else {
            String strDayList = String.format("%1$02d", days);
            long hours = (remain % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
            String strHourList = String.format("%1$02d", hours);
            ViewUtils.showViews(mGroup);
            mTvMinute.setText(strDayList);
            mTvSecond.setText(strHourList);
            mTvGuoqi.setText("还有");
            mTvMinuteTitle.setText("天");
            mTvSecondTitle.setText("时");
        }
        return isDue;
    }

    @OnClick({R.id.iv_header_right, R.id.iv_choose_bg})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_header_right:
                // Opens the editor with request 26; the updated bean comes back in
                // onActivityResult.
                AddBianqianActivity.startForBean(this, alarmBean.getType(), alarmBean, 26);

                break;
            case R.id.iv_choose_bg:
                FileAddDialog dialog = new FileAddDialog(context);
                // The dialog hides its record option. Its callbacks land here: onBack asks for the
                // camera, onCancel opens the picker, and onNext does nothing.
                dialog.setRecordVisibility(View.GONE);
                dialog.setListener(this);
                dialog.show();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The countdown restarts on every resume because onStop cancels it and time has passed in
        // between.
        startCountdown();
    }

    @Override
    protected void onStop() {
        super.onStop();
        cancelCountdown();
    }

    /**
     * Set only after an edit result. It tells back() to return the updated bean to the caller.
     */
    private boolean dataChanged;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After an edit: replace the bean, re-render, restart the countdown, and mark the data
        // changed.
        if (requestCode == 26 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                alarmBean = (AlarmBean) data.getSerializableExtra("alarmBean");
                updateViews();
                startCountdown();
                dataChanged = true;
            }
        } else if (requestCode == 18 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                ArrayList<ImageItem> list = (ArrayList<ImageItem>) data
                        .getSerializableExtra("image_list");
                if (null != list && list.size() > 0) {
                    ImageItem imageItem = list.get(0);
                    saveBackgroundImage(imageItem);
                }
            }
        } else if (requestCode == 211 && resultCode == Activity.RESULT_OK) {
            // The camera wrote its photo to imagePath, set before launch. The loading dialog shown
            // here is closed in showSaved or showSaveError.
            LoadingDialogUtils.showLoadingMessage(context, "图片保存中，请稍候...", true);
            ImageItem imageItem = new ImageItem();
            imageItem.imagePath = imagePath;
            saveBackgroundImage(imageItem);
        }
    }

    public void saveBackgroundImage(ImageItem imageItem) {
        ((AlarmBackgroundPresenter) presenter).saveBackground(imageItem.imagePath, alarmBean);
    }

    @Override
    public void back(View view) {
        // Only edits are returned as the result. Background changes reach other screens through
        // RemindChangeBgEvent instead.
        if (dataChanged) {
            Intent data = new Intent();
            data.putExtra("alarmBean", alarmBean);
            setResult(RESULT_OK, data);
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 4 is KeyEvent.KEYCODE_BACK. The hardware back key goes through back(), so an edited bean
        // is still returned.
        if (keyCode == 4) {
            back(null);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBack() {
        // Reached through the dialog's onBack callback. After the permission request,
        // onPermissionResult opens the camera.
        RecordPermissionHelper.requestCameraPermission(this);
    }

    /**
     * The camera's output path, set in initImagePath and read again when request 211 returns.
     */
    private String imagePath;

    public void initImagePath() {
        // Launches the camera with request 211 and the app's FileProvider authority, and keeps the
        // returned path for the result.
        imagePath = FileProviderUtils.openCamera(this, 211, "com.tx.txalmanac.fileprovider");
    }

    @Override
    public void onNext() {
    }

    @Override
    public void onCancel() {
        // Opens a single-selection picker with no cropping, no camera entry and a limit of one
        // image.
        new PickerBuilder(this)
                .setClip(false)
                .setCameraExist(false)
                .setMultiMode(false)
                .setMaxCount(1).build()
                .startPicker();
    }

    @Override
    public void onPermissionResult(int requestCode) {
        super.onPermissionResult(requestCode);
        // Opens the camera whatever requestCode is passed.
        initImagePath();
    }

    @Override
    public void showSaved(AlarmBean alarmBean) {
        LoadingDialogUtils.dismissLoading();

        // Only the background path is copied from the saved bean; all other fields of the held
        // bean stay as they are.
        this.alarmBean.setBgFilePath(alarmBean.getBgFilePath());
        //更新列表
        RemindChangeBgEvent remindChangeBgEvent = new RemindChangeBgEvent(this.alarmBean);
        // Other screens learn of the new background through this event, which carries the held
        // bean.
        EventBus.getDefault().post(remindChangeBgEvent);
        loadBackgroundImage();
    }

    @Override
    public void showSaveError(int errorCodeStart, String message, boolean offline) {
        LoadingDialogUtils.dismissLoading();
        // When offline, only the message is shown and nothing is reloaded. Otherwise the event is
        // posted and the current path reloads even though the save failed.
        if (offline) {
            ToastUtils.showToast(context, message);
        } else {
            //更新列表
            RemindChangeBgEvent remindChangeBgEvent = new RemindChangeBgEvent(this.alarmBean);
            EventBus.getDefault().post(remindChangeBgEvent);
            loadBackgroundImage();
        }
    }

    private void loadBackgroundImage() {
        // Callers reach this only with a non-empty path, as checked in updateViews.
        String bgfilePath = alarmBean.getBgFilePath();
        LogUtils.log("dh", "bgfile:" + bgfilePath);

        if (alarmBean.getType() == 1) {
            if (!bgfilePath.startsWith("http")) {
                bgfilePath = "file:///" + bgfilePath;
            }
            ImageLoader.loadImage(context, bgfilePath, mIvBg, R.mipmap.remind_detail_header_bg, R.mipmap.remind_detail_header_bg);
        } else if (alarmBean.getType() == 5) {
            if (!bgfilePath.startsWith("http")) {
                bgfilePath = "file:///" + bgfilePath;
            }
            ImageLoader.loadImage(context, bgfilePath, mIvBg, R.mipmap.remind_detail_birthday_header_bg, R.mipmap.remind_detail_birthday_header_bg);
        } else if (alarmBean.getType() == 2) {
            if (!bgfilePath.startsWith("http")) {
                bgfilePath = "file:///" + bgfilePath;
            }
            ImageLoader.loadImage(context, bgfilePath, mIvBg, R.mipmap.remind_detail_jinianri_header_bg, R.mipmap.remind_detail_jinianri_header_bg);
        }
    }

    /**
     * Created on the first updateViews call and reused on later renders.
     */
    public FileAddAdapter fileAdapter;

    @Override
    public void onViewReady() {

    }

    /**
     * Overridable factory used by createPresenter; it must return an AlarmBackgroundPresenter
     * because the presenter field is cast to that type.
     */
    protected AlarmBackgroundPresenter createBackgroundPresenter() {
        return new AlarmBackgroundPresenter();
    }
}
