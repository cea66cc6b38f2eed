/*
 * Shows the days within a date range that match one almanac keyword, worded for either of two
 * types, and returns a chosen day to the caller. initViews builds a list header with the range, a
 * count line and a toggle. It sets a default range of today through 180 days later and asks the
 * presenter for data. Every later change to the range or toggle sends the same five values again
 * (startDate, endDate, keyword, type, toggleState), after showing the loading dialog. showYiJi is
 * the presenter's callback: it dismisses that dialog, fills the header text and replaces the list
 * contents in place. Tapping a row sets RESULT_OK with year, month and day extras and finishes.
 */
package com.tx.txalmanac.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.mobstat.StatService;
import com.bigkoo.pickerview.d.c;
import com.bigkoo.pickerview.d.h;
import com.dh.commonlibrary.mvp.Presenter;
import com.dh.commonlibrary.utils.LoadingDialogUtils;
import com.dh.commonutilslib.DateNames;
import com.dh.commonutilslib.NumberFormatUtils;
import com.dh.commonutilslib.ScaleCalculator;
import com.dh.commonutilslib.ToastUtils;
import com.tx.txalmanac.adapter.YiJiAdapter;
import com.tx.txalmanac.bean.BaseCSItem;
import com.tx.txalmanac.bean.YiJiBean;
import com.tx.txalmanac.presenter.YiJiView;
import com.tx.txalmanac.presenter.YiJiPresenter;
import com.tx.txalmanac.utils.LunarCalendar;
import com.tx.txalmanac.utils.UiHelper;
import com.tx.txalmanac.utils.UrlRouter;
import com.tx.txalmanac.view.togglebutton.ToggleButton;
import com.updrv.po.lifecalendar.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class YiJiActivity extends BaseMVPActivity implements View.OnClickListener, YiJiView {
    @BindView(R.id.listView_yiji)
    ListView mListView;
    /**
     * Header views come from the inflated header layout rather than from binding, so they are only
     * assigned once initViews has run.
     */
    private TextView titleView;
    private TextView totalView;
    TextView startView;
    TextView endView;
    /**
     * Read from the intent in initData. It is used in the title, in the header text and in every
     * load request.
     */
    String keyword;
    /**
     * The adapter is given this list object once, and showYiJi clears and refills it in place so
     * the adapter keeps seeing the same list.
     */
    List<YiJiBean.DetailBean> details = new ArrayList<YiJiBean.DetailBean>();
    private YiJiAdapter adapter;
    /**
     * Set to 1 while the header toggle is on and 0 otherwise, and sent as the last argument of
     * every load.
     */
    int toggleState = 0;
    /**
     * Each range end is stored as a year-month-day string with an unpadded month and day, such as
     * year-3-5. showDatePicker parses this form back, and the presenter receives it unchanged.
     */
    String startDate;
    String endDate;
    /**
     * Comes from the intent extra and defaults to 0. Values 0 and 1 pick the two title prefixes,
     * and showYiJi words any nonzero value the same way as 1.
     */
    int type;
    /**
     * Records which end of the range the open picker edits. The two picker callbacks are separate
     * objects, and they read this field when they run.
     */
    boolean pickingStart = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_yi_ji;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // If the keyword extra is absent this is null, and the string concatenations below then
        // render it as the text null.
        keyword = getIntent().getStringExtra("keyword");
        type = getIntent().getIntExtra("yj", 0);
    }

    @Override
    public void initViews() {
        // Only types 0 and 1 set a title here; any other value leaves mTvTitle as it was.
        if (type == 0) {
            mTvTitle.setText("宜" + keyword);
        } else if (type == 1) {
            mTvTitle.setText("忌" + keyword);
        }
        // The header is inflated with no parent and added through addHeaderView, so it scrolls
        // with the list and takes position 0 in item clicks.
        View headView = getLayoutInflater().inflate(R.layout.head_yi_ji, null);
        titleView = headView.findViewById(R.id.tv_yj_title);
        totalView = headView.findViewById(R.id.tv_yj_total);
        startView = headView.findViewById(R.id.tv_yj_start);
        endView = headView.findViewById(R.id.tv_yj_end);
        TextView enterView = headView.findViewById(R.id.tv_enter);
        startView.setOnClickListener(this);
        endView.setOnClickListener(this);
        ToggleButton toggleButton = headView.findViewById(R.id.toggleButton);
        toggleButton.setOnToggleChanged(new ToggleButton.OnToggleChangedListener() {
            @Override
            public void onToggle(boolean on) {
                if (on) {
                    toggleState = 1;
                } else {
                    toggleState = 0;
                }
                // Every toggle change reloads with the current range, and showYiJi dismisses this
                // dialog when the data arrives.
                LoadingDialogUtils.showLoading(YiJiActivity.this);
                ((YiJiPresenter) presenter).loadYiJi(startDate, endDate, keyword, type, toggleState);
            }
        });
        enterView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        enterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a fixed web page through the app's router, using an item that carries only
                // a URL.
                BaseCSItem item = new BaseCSItem();
                item.setUrl("https://cs.fortune.example/jiehunjiri/?initHeadAndTail=1&spread=appstore");
                UrlRouter.openCsItem(context, item);
            }
        });
        mListView.addHeaderView(headView);
        // The adapter holds the same details list that showYiJi later refills.
        adapter = new YiJiAdapter(this, details);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header view
                if (position - 1 >= 0) {
                    Intent intent = new Intent();
                    // List position p maps to details[p - 1]. For example, the first data row at
                    // position 1 returns the year, month and day of details[0].
                    intent.putExtra("year", details.get(position - 1).getTime().getY());
                    intent.putExtra("month", details.get(position - 1).getTime().getM());
                    intent.putExtra("day", details.get(position - 1).getTime().getD());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        // Two strings are built per range end from one Calendar. One is an unpadded year-month-day
        // key for requests; the other is a padded display line with the weekday, lunar date and
        // lunar extra. Everything before the add call describes today.
        Calendar calendar = Calendar.getInstance();
        StringBuilder startDateBuilder = new StringBuilder();
        startDateBuilder.append(calendar.get(Calendar.YEAR));
        startDateBuilder.append("-");
        startDateBuilder.append(calendar.get(Calendar.MONTH) + 1);
        startDateBuilder.append("-");
        startDateBuilder.append(calendar.get(Calendar.DAY_OF_MONTH));
        StringBuilder startViewBuilder = new StringBuilder();
        startViewBuilder.append(calendar.get(Calendar.YEAR));
        startViewBuilder.append(".");
        startViewBuilder.append(NumberFormatUtils.padZero(calendar.get(Calendar.MONTH) + 1));
        startViewBuilder.append(".");
        startViewBuilder.append(NumberFormatUtils.padZero(calendar.get(Calendar.DAY_OF_MONTH)));
        startViewBuilder.append(" ");
        startViewBuilder.append(DateNames.weekName(calendar.get(Calendar.DAY_OF_WEEK)));
        startViewBuilder.append(" ");
        startViewBuilder.append(LunarCalendar.getLunarDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)));
        startViewBuilder.append(LunarCalendar.getLunarExtra(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)));
        // Moves the same Calendar forward 180 days, rolling month and year as needed. The default
        // range is therefore today to 180 days later, the widest range the picker validation
        // accepts.
        calendar.add(Calendar.DAY_OF_MONTH, 180);
        StringBuilder endDateBuilder = new StringBuilder();
        endDateBuilder.append(calendar.get(Calendar.YEAR));
        endDateBuilder.append("-");
        endDateBuilder.append(calendar.get(Calendar.MONTH) + 1);
        endDateBuilder.append("-");
        endDateBuilder.append(calendar.get(Calendar.DAY_OF_MONTH));
        StringBuilder endViewBuilder = new StringBuilder();
        endViewBuilder.append(calendar.get(Calendar.YEAR));
        endViewBuilder.append(".");
        endViewBuilder.append(NumberFormatUtils.padZero(calendar.get(Calendar.MONTH) + 1));
        endViewBuilder.append(".");
        endViewBuilder.append(NumberFormatUtils.padZero(calendar.get(Calendar.DAY_OF_MONTH)));
        endViewBuilder.append(" ");
        endViewBuilder.append(DateNames.weekName(calendar.get(Calendar.DAY_OF_WEEK)));
        endViewBuilder.append(" ");
        endViewBuilder.append(LunarCalendar.getLunarDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)));
        endViewBuilder.append(LunarCalendar.getLunarExtra(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)));
        startView.setText(startViewBuilder.toString());
        endView.setText(endViewBuilder.toString());
        startDate = startDateBuilder.toString();
        endDate = endDateBuilder.toString();
        // The first load uses the default range with toggleState 0.
        LoadingDialogUtils.showLoading(this);
        ((YiJiPresenter) presenter).loadYiJi(startDate, endDate, keyword, type, toggleState);
    }

    /**
     * Delegates to createPresenter, so it also returns a new YiJiPresenter on each call.
     */
    protected Presenter setTransparentStatusBar() {
        return createPresenter();
    }

    protected YiJiPresenter createPresenter() {
        return new YiJiPresenter();
    }

    @Override
    public void onViewReady() {

    }

    @Override
    public void onClick(View v) {
        // Only the two header date views are routed here; any other id matches no case and does
        // nothing.
        switch (v.getId()) {
            case R.id.tv_yj_start:
                showDatePicker(true);
                break;
            case R.id.tv_yj_end:
                showDatePicker(false);
                break;
        }
    }

    /**
     * Opens the picker preset to the current value of the chosen range end, parsed from its stored
     * string. The first callback stores a confirmed date and reloads; the second rejects dates
     * that break the range rules.
     */
    private void showDatePicker(boolean isStart) {
        // Must be set before the picker opens, because both callbacks read this field rather than
        // isStart.
        pickingStart = isStart;
        Calendar calendar;
        if (isStart) {
            Date date = DateNames.parse(startDate, "yyyy-MM-dd");
            calendar = Calendar.getInstance();
            calendar.setTime(date);
        } else {
            Date date = DateNames.parse(endDate, "yyyy-MM-dd");
            calendar = Calendar.getInstance();
            calendar.setTime(date);
        }
        UiHelper.createTimePicker(this, calendar, new h() {
            @Override
            public void a(Date date, View v) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                // Only the edited end changes: its key string is stored, and its header text
                // becomes a label followed by the padded date, weekday and lunar date.
                if (pickingStart) {
                    StringBuilder dateBuilder = new StringBuilder();
                    dateBuilder.append(calendar.get(Calendar.YEAR));
                    dateBuilder.append("-");
                    dateBuilder.append(calendar.get(Calendar.MONTH) + 1);
                    dateBuilder.append("-");
                    dateBuilder.append(calendar.get(Calendar.DAY_OF_MONTH));
                    StringBuilder dateViewBuilder = new StringBuilder();
                    dateViewBuilder.append("开始");
                    dateViewBuilder.append(calendar.get(Calendar.YEAR));
                    dateViewBuilder.append(".");
                    dateViewBuilder.append(NumberFormatUtils.padZero(calendar.get(Calendar.MONTH) + 1));
                    dateViewBuilder.append(".");
                    dateViewBuilder.append(NumberFormatUtils.padZero(calendar.get(Calendar.DAY_OF_MONTH)));
                    dateViewBuilder.append(" ");
                    dateViewBuilder.append(DateNames.weekName(calendar.get(Calendar.DAY_OF_WEEK)));
                    dateViewBuilder.append(" ");
                    dateViewBuilder.append(LunarCalendar.getLunarDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)));
                    dateViewBuilder.append(LunarCalendar.getLunarExtra(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)));
                    startView.setText(dateViewBuilder.toString());
                    startDate = dateBuilder.toString();
                } else {
                    StringBuilder dateBuilder = new StringBuilder();
                    dateBuilder.append(calendar.get(Calendar.YEAR));
                    dateBuilder.append("-");
                    dateBuilder.append(calendar.get(Calendar.MONTH) + 1);
                    dateBuilder.append("-");
                    dateBuilder.append(calendar.get(Calendar.DAY_OF_MONTH));
                    StringBuilder dateViewBuilder = new StringBuilder();
                    dateViewBuilder.append("结束");
                    dateViewBuilder.append(calendar.get(Calendar.YEAR));
                    dateViewBuilder.append(".");
                    dateViewBuilder.append(NumberFormatUtils.padZero(calendar.get(Calendar.MONTH) + 1));
                    dateViewBuilder.append(".");
                    dateViewBuilder.append(NumberFormatUtils.padZero(calendar.get(Calendar.DAY_OF_MONTH)));
                    dateViewBuilder.append(" ");
                    dateViewBuilder.append(DateNames.weekName(calendar.get(Calendar.DAY_OF_WEEK)));
                    dateViewBuilder.append(" ");
                    dateViewBuilder.append(LunarCalendar.getLunarDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)));
                    dateViewBuilder.append(LunarCalendar.getLunarExtra(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)));
                    endView.setText(dateViewBuilder.toString());
                    endDate = dateBuilder.toString();
                }
                // Reloads with both ends, including the one that was not edited.
                LoadingDialogUtils.showLoading(YiJiActivity.this);
                ((YiJiPresenter) presenter).loadYiJi(startDate, endDate, keyword, type, toggleState);
            }
        }, new c() {
            // Shows a toast and returns true when the picked range is invalid
            @Override
            public boolean a(Date date) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                // An accepted start satisfies start < end <= start + 180 days. Example: if the end
                // is 200 days after the picked start, the first test passes, but start + 180 days
                // falls 20 days before the end, so the second test rejects it.
                if (pickingStart) {
                    Date otherDate = DateNames.parse(endDate, "yyyy-MM-dd");
                    Calendar otherCalendar = Calendar.getInstance();
                    otherCalendar.setTime(otherDate);
                    if (calendar.compareTo(otherCalendar) >= 0) {
                        ToastUtils.showToast(YiJiActivity.this, "开始时间不能大于结束时间");
                        return true;
                    }
                    calendar.add(Calendar.DAY_OF_MONTH, 180);
                    if (calendar.compareTo(otherCalendar) < 0) {
                        ToastUtils.showToast(YiJiActivity.this, "结束时间与开始时间只能在180天内");
                        return true;
                    }
                } else {
                    // Mirrors the start case with the roles swapped: the picked end must come
                    // after the stored start and no more than 180 days after it. Example: an end
                    // picked 181 days after the start makes start + 180 days fall before it, so it
                    // is rejected.
                    Date otherDate = DateNames.parse(startDate, "yyyy-MM-dd");
                    Calendar otherCalendar = Calendar.getInstance();
                    otherCalendar.setTime(otherDate);
                    if (otherCalendar.compareTo(calendar) >= 0) {
                        ToastUtils.showToast(YiJiActivity.this, "开始时间不能大于结束时间");
                        return true;
                    }
                    otherCalendar.add(Calendar.DAY_OF_MONTH, 180);
                    if (otherCalendar.compareTo(calendar) < 0) {
                        ToastUtils.showToast(YiJiActivity.this, "结束时间与开始时间只能在180天内");
                        return true;
                    }
                }
                // Reached only when both tests for the edited end pass.
                return false;
            }
        }).d();
    }

    @Override
    public void showYiJi(YiJiBean data) {
        // Dismisses the dialog that is shown before every load request.
        LoadingDialogUtils.dismissLoading();
        // Fills the header title from a string resource, using the keyword and the response's
        // title.
        titleView.setText(getString(R.string.s_yj_title, keyword, data.getTitle()));
        String numText = String.valueOf(data.getNum());
        StringBuilder totalBuilder = new StringBuilder();
        // Any type other than 0 takes the second wording here.
        if (type == 0) {
            totalBuilder.append("近期宜");
        } else {
            totalBuilder.append("近期忌");
        }
        totalBuilder.append(keyword);
        totalBuilder.append("的日子共有");
        totalBuilder.append(numText);
        totalBuilder.append("天");
        // The colour span covers the day count just before the final character. Example: for text
        // ending with count 12 and one closing character, of length L, numText.length() is 2, so
        // start = L - 3 (the first digit) and end = L - 1 (the final character's index).
        SpannableStringBuilder ssb = ScaleCalculator.colorSpan(totalBuilder.toString(), getResources().getColor(R.color.c_common_red), totalBuilder.toString().length() - (numText.length() + 1), totalBuilder.toString().length() - 1);
        totalView.setText(ssb);
        // Cleared and refilled rather than reassigned, because the adapter holds this list object.
        // data.getDetail() must not be null, or addAll throws.
        details.clear();
        details.addAll(data.getDetail());
        // adapter is null only if this runs before initViews.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with onPageEnd in onPause, both using the current title text as the page name.
        StatService.onPageStart(this, mTvTitle.getText().toString());
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, mTvTitle.getText().toString());
    }
}
