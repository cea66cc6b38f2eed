/*
 * Feeds a ListView with a fixed set of rows for one calendar day: an optional reminder list, the
 * day's almanac card, a user card, a four-way tab strip and one fortune panel chosen by that tab.
 * getItemViewType maps each position to a row type, and shifts every row down by one when the
 * alarm list is non-empty. getView inflates a row per type, caches its holder in the view tag,
 * then binds it from state set through the setters (calendarBean, user, alarms, yunshiBean). Tab
 * clicks and the panel's category buttons only change selectedTab, dayTab or tomorrowTab and call
 * notifyDataSetChanged, so the next rebind reads the new state. Card clicks go to the
 * CalendarItemListener with the current calendarBean, and refreshYiJi rebinds just the visible
 * almanac row.
 */
package com.tx.txalmanac.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dh.commonutilslib.DateNames;
import com.dh.commonutilslib.DimenUtils;
import com.dh.commonutilslib.ViewUtils;
import com.tx.txalmanac.MyApplication;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.bean.CalendarBean;
import com.tx.txalmanac.bean.TabBean;
import com.tx.txalmanac.bean.User;
import com.tx.txalmanac.bean.YunshiBean;
import com.tx.txalmanac.callback.AlarmListener;
import com.tx.txalmanac.callback.CalendarItemListener;
import com.tx.txalmanac.callback.SizeListener;
import com.tx.txalmanac.utils.TypefaceManager;
import com.tx.txalmanac.view.MonthYsView;
import com.tx.txalmanac.view.MyViewGroupLimitRow;
import com.tx.txalmanac.view.QushiView;
import com.tx.txalmanac.view.TabLayout;
import com.tx.txalmanac.view.WeekYsView;
import com.tx.txalmanac.view.YsRoundView;
import com.updrv.po.lifecalendar.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 首页万年历切换列表
 */

public class AlmanacDetailAdapter extends BaseAdapter {
    /**
     * Receives every card click forwarded by the inner click listeners; each of them returns early
     * while this is null, so clicks do nothing until setListener is called.
     */
    CalendarItemListener listener;
    /**
     * Handed to the reminder RecyclerView adapter only when that adapter is first created in
     * getView, so a later setRemindListener call does not reach a reminder row that already has an
     * adapter.
     */
    private AlarmListener remindListener;

    /**
     * Day being displayed; the almanac row skips binding while it is null, and it is the payload
     * of every click callback, including the user, week, month, today and tomorrow clicks, which
     * do not check it for null.
     */
    CalendarBean calendarBean;
    /**
     * Fortune data for all four panels; while null, every panel binds a placeholder state with
     * hint colours, fixed sample values and a question-mark icon instead of scores.
     */
    private YunshiBean yunshiBean;

    /**
     * Taken from the fragment's activity in the constructor and used for inflating, resources and
     * dimension conversion throughout binding.
     */
    Context context;
    User user;

    /**
     * Row type ids used by getItemViewType and getView; ListView uses them as indices into its
     * recycle pools, so they must stay in the range 0 to getViewTypeCount() - 1, which is 0 to 7
     * here.
     */
    private final int typeRemind = 0;
    private final int typeUser = 1;
    private final int typeTab = 2;
    private final int typeToday = 3;
    private final int typeTomorrow = 4;
    private final int typeWeek = 5;
    private final int typeMonth = 6;
    private final int typeCalendar = 7;

    private LayoutInflater inflater;
    /**
     * Kept only so refreshYiJi can read the visible position range and reach the on-screen almanac
     * row directly.
     */
    private ListView listView;

    /**
     * The fragment must already be attached to an activity, because getActivity supplies both the
     * context and the LayoutInflater; the ListView argument is the list this adapter fills.
     */
    public AlmanacDetailAdapter(Fragment fragment, ListView recyclerView) {
        super();
        this.context = fragment.getActivity();
        this.fragment = fragment;
        this.listView = recyclerView;
        this.inflater = LayoutInflater.from(fragment.getActivity());
    }

    public void setListener(CalendarItemListener listener) {
        this.listener = listener;
    }

    public void setRemindListener(AlarmListener remindListener) {
        this.remindListener = remindListener;
    }

    /**
     * Only stores the bean; the caller must follow with notifyDataSetChanged or refreshYiJi for
     * the almanac row to show it.
     */
    public void setCalendarBean(CalendarBean bean) {
        calendarBean = bean;
    }

    /**
     * Null or empty means there is no reminder row; any other size puts the reminder row at
     * position 0 and pushes every other row down by one, both in getItemViewType and in the offset
     * used by refreshYiJi.
     */
    List<AlarmBean> alarms = null;

    /**
     * Changing between an empty and a non-empty list changes which type each position has, so the
     * list must be refreshed with notifyDataSetChanged after this call.
     */
    public void setAlarms(List<AlarmBean> alarms) {
        this.alarms = alarms;
    }

    public void setYunshiBean(YunshiBean bean){
        this.yunshiBean = bean;
    }

    //运势tab：今日、明日、本周、本月
    int selectedTab = 0;
    /**
     * The same four indices serve three roles: the fortune tab (today, tomorrow, week, month), the
     * panel index passed to bindWeekView, and the category chosen inside a panel (0 love, 1 work,
     * 2 money).
     */
    private final int tabFirst = 0;
    private final int tabSecond = 1;
    private final int tabThird = 2;
    private final int tabFourth = 3;
    /**
     * Stored as given; getItemViewType and the tab row only recognise the values 0 to 3.
     */
    public void setSelectedTab(int tab){
        this.selectedTab = tab;
    }

    //今日运势选中的tab
    int dayTab = 0;

    //明日运势选中的tab
    int tomorrowTab = 0;

    int defaultIndex = 3;

    int pendingIndex = 0;

    SizeListener yunshiListener;

    /**
     * List position of the row this adapter's rows follow (the calendar header).
     */
    int headerPosition;
    public void setHeaderPosition(int headerPosition) {
        this.headerPosition = headerPosition;
    }

    public void setYunshiListener(SizeListener yunshiListener) {
        this.yunshiListener = yunshiListener;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * Works in three passes: resolve the view type, then either inflate a row and cache its holder
     * in the tag or read the cached holder, then bind by type. Only the holder variable for
     * viewType is non-null after the first two passes, so all three switches must agree on the
     * type. Example: with two alarms and selectedTab 2, position 4 resolves to typeWeek, inflates
     * item_yunshi_week on first use and binds the week scores.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ItemHolder itemHolder = null;
        WeekYsHolder itemViewWeek = null;
        MonthYsHolder monthYsHolder = null;
        QushiHolder itemViewTomorrow = null;
        TabHolder2 tabViewHolders = null;
        ImageItemHolder imageHolder = null;
        RecyclerHolder recyclerHolder = null;

        final int viewType = getItemViewType(position);
        // ListView passes back a recycled view only from the pool for the same type, which is what
        // makes the tag casts in the else branch valid.
        if (convertView == null) {
            switch (viewType) {
                case typeCalendar:

                    itemHolder = new ItemHolder();
                    // Inflated without a parent, so the XML root's layout_ attributes are not
                    // applied and ListView supplies default row layout params.
                    convertView = inflater.inflate(R.layout.item_calendar_yj, null);
                    itemHolder.bottomRow =  convertView.findViewById(R.id.viewGroup_limitRow_yi);
                    itemHolder.topRow = convertView.findViewById(R.id.viewGroup_limitRow_ji);
                    itemHolder.subtitle = convertView.findViewById(R.id.tv_calendar_jinian);
                    itemHolder.container = convertView.findViewById(R.id.layout_jieri);
                    itemHolder.headerView = convertView.findViewById(R.id.view_yj);

                    // Header, yi area and ji area each get their own listener once at inflation;
                    // the listeners read calendarBean when clicked, so they stay correct after the
                    // row is recycled for another day.
                    itemHolder.headerView.setOnClickListener(new HeaderClickListener());
                    itemHolder.extraText = convertView.findViewById(R.id.tv_calendar_week);
                    itemHolder.title = convertView.findViewById(R.id.tv_calendar_nongli);
                    itemHolder.title.setTypeface(TypefaceManager.getInstance().getTypeface(context));
                    itemHolder.dividerView = convertView.findViewById(R.id.view_yi_click);
                    itemHolder.dividerView.setOnClickListener(new YiClickListener());
                    itemHolder.footerView = convertView.findViewById(R.id.view_ji_click);
                    itemHolder.footerView.setOnClickListener(new JiClickListener());
                    itemHolder.footerText = convertView.findViewById(R.id.tv_calendar_jieqi);
                    convertView.setTag(itemHolder);
                    break;
                case typeRemind:
                    recyclerHolder = new RecyclerHolder();
                    convertView = inflater.inflate(R.layout.item_calendar_remind, null);
                    recyclerHolder.recyclerView = convertView.findViewById(R.id.recyclerView_remind);
                    // The layout manager is set once here; the adapter is attached lazily in the
                    // bind pass so it can receive the current alarm list.
                    recyclerHolder.recyclerView.setLayoutManager(new LinearLayoutManager(context));
                    convertView.setTag(recyclerHolder);
                    break;
                case typeUser:
                    imageHolder = new ImageItemHolder();
                    convertView = inflater.inflate(R.layout.item_calendar_yuncheng, null);
                    imageHolder.icon = convertView.findViewById(R.id.iv_avatar);
                    imageHolder.titleText = convertView.findViewById(R.id.tv_first_name);
                    imageHolder.subtitleText = convertView.findViewById(R.id.tv_name);
                    imageHolder.arrowImage = convertView.findViewById(R.id.iv_user_gender);
                    imageHolder.valueText = convertView.findViewById(R.id.tv_date);
                    imageHolder.divider = convertView.findViewById(R.id.view111);
                    imageHolder.background = convertView.findViewById(R.id.view2);
                    imageHolder.line = convertView.findViewById(R.id.layout_user_info);
                    imageHolder.startImage = convertView.findViewById(R.id.iv_arrow_right);
                    imageHolder.endImage = convertView.findViewById(R.id.iv_example);

                    // These one-time settings (click target, visible arrow, hidden divider) are
                    // never touched by the bind pass, so they hold for the life of the recycled
                    // row.
                    imageHolder.line.setOnClickListener(new UserClickListener());
                    ViewUtils.showViews(imageHolder.startImage);
                    ViewUtils.hideViews(imageHolder.divider);

                    // Forces the background area to 75dp; the cast requires view2's parent in
                    // item_calendar_yuncheng to be a ConstraintLayout.
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) imageHolder.background.getLayoutParams();
                    layoutParams.height = DimenUtils.dpToPx(context, 75);
                    imageHolder.background.setLayoutParams(layoutParams);
                    convertView.setTag(imageHolder);
                    break;
                case typeTab:
                    tabViewHolders = new TabHolder2();
                    convertView = inflater.inflate(R.layout.item_yunshi_tab1, null);
                    tabViewHolders.tabLayout = convertView.findViewById(R.id.tabLayout);
                    // Builds exactly four tabs, matching the four selectedTab values 0 to 3
                    // understood by the bind pass and getItemViewType.
                    List<TabBean> tabData = new ArrayList<>();
                    String[] titles = new String[]{"", "", "", ""};
                    for (String title : titles) {
                        TabBean bean = new TabBean();
                        bean.setTitle(title);
                        tabData.add(bean);
                    }
                    tabViewHolders.tabLayout.setTabData(tabData);
                    // Tab selection writes back into selectedTab and refreshes, which makes
                    // getItemViewType swap the panel row to the matching type.
                    tabViewHolders.tabLayout.setOnTabSelectListener(new TabSelectListener());
                    convertView.setTag(tabViewHolders);

                    break;
                case typeToday:
                case typeTomorrow:

                    // Today and tomorrow share one layout and holder class; only the index passed
                    // to bindWeekView and the click listener differ here, and bindTodayView later
                    // receives the isTomorrow flag.
                    itemViewTomorrow = new QushiHolder();
                    convertView = inflater.inflate(R.layout.item_yunshi_today, null);
                    itemViewTomorrow.qushiView =  convertView.findViewById(R.id.qushiView);
                    // tabFirst makes the category buttons write dayTab, tabSecond makes them write
                    // tomorrowTab.
                    bindWeekView(itemViewTomorrow, convertView, viewType == typeToday ? tabFirst : tabSecond);
                    if (viewType == typeToday) {
                        convertView.setOnClickListener(new TodayClickListener());
                    } else {
                        convertView.setOnClickListener(new TomorrowClickListener());
                    }
                    convertView.setTag(itemViewTomorrow);
                    break;
                case typeWeek:
                    itemViewWeek = new WeekYsHolder();
                    convertView = inflater.inflate(R.layout.item_yunshi_week, null);
                    itemViewWeek.weekView = convertView.findViewById(R.id.weekYsView);
                    // With tabThird the category button listeners, where those views exist in this
                    // layout, change neither dayTab nor tomorrowTab but still trigger a refresh.
                    bindWeekView(itemViewWeek, convertView, tabThird);
                    convertView.setOnClickListener(new WeekClickListener());
                    convertView.setTag(itemViewWeek);
                    break;
                case typeMonth:
                    monthYsHolder = new MonthYsHolder();
                    convertView = inflater.inflate(R.layout.item_yunshi_month, null);
                    monthYsHolder.monthYsView = convertView.findViewById(R.id.monthYsView);
                    bindWeekView(monthYsHolder, convertView, tabFourth);
                    convertView.setOnClickListener(new MonthClickListener());
                    convertView.setTag(monthYsHolder);
                    break;
            }
        } else {
            // Reuse path: the holder was cached in the tag when this view was inflated for the
            // same type.
            switch (viewType) {
                case typeCalendar:
                    itemHolder = (ItemHolder) convertView.getTag();
                    break;
                case typeUser:

                    imageHolder = (ImageItemHolder) convertView.getTag();
                    break;
                case typeRemind:
                    recyclerHolder = (RecyclerHolder) convertView.getTag();
                    break;
                case typeTab:
                    tabViewHolders = (TabHolder2) convertView.getTag();
                    break;
                case typeToday:
                case typeTomorrow:

                    itemViewTomorrow = (QushiHolder) convertView.getTag();
                    break;
                case typeWeek:
                    itemViewWeek = (WeekYsHolder) convertView.getTag();
                    break;
                case typeMonth:
                    monthYsHolder = (MonthYsHolder) convertView.getTag();
                    break;
            }
        }

        switch (viewType) {
            case typeCalendar:
                // Without calendar data the row is returned as inflated or as last bound, so a
                // recycled almanac row keeps showing the previous day's text.
                if (calendarBean == null) return convertView;
                bindDataCalendar(itemHolder);
                break;
            case typeUser:

                // The whole user info block hides when no user is set and reappears on the next
                // bind with a user.
                if (user == null) {
                    //没有数据时隐藏布局
                    ViewUtils.hideViews(imageHolder.line);
                } else {
                    if (user.isSelected()){
                        ViewUtils.hideViews(imageHolder.endImage);
                    } else {
                        ViewUtils.showViews(imageHolder.endImage);
                    }
                    ViewUtils.showViews(imageHolder.line);
                    imageHolder.subtitleText.setText(user.getUsername());
                    // Shows the first character of the username as avatar text, which requires a
                    // non-empty username; an empty one makes substring throw
                    // StringIndexOutOfBoundsException.
                    imageHolder.titleText.setText(user.getUsername().substring(0, 1));
                    imageHolder.valueText.setText(DateNames.format(user.getTime(), ""));
                    // Gender 1 selects the male icon; every other value, including 0, selects the
                    // female icon.
                    if (1 == user.getGender()) {
                        imageHolder.arrowImage.setImageResource(R.mipmap.user_male);
                    } else {
                        imageHolder.arrowImage.setImageResource(R.mipmap.user_female);
                    }
                    imageHolder.icon.setImageResource(R.drawable.shape_circle_fcdddb);
                }

                break;
            case typeRemind:
                // The inner adapter is created once per reminder row; later binds only swap its
                // alarm list and notify it, keeping the same adapter and listener.
                if (recyclerHolder.recyclerView.getAdapter() == null) {
                    RemindHomeListAdapter adapter = new RemindHomeListAdapter(context);
                    adapter.setAlarmSwitchListener(remindListener);
                    adapter.setDisplayMode(2);
                    adapter.setAlarms(alarms);
                    recyclerHolder.recyclerView.setAdapter(adapter);
                } else {
                    RemindHomeListAdapter adapter = (RemindHomeListAdapter) recyclerHolder.recyclerView.getAdapter();
                    adapter.setAlarms(alarms);
                    adapter.notifyDataSetChanged();
                }
                break;
            case typeTab:
                // Maps selectedTab 0 to 3 onto the tab strip's current tab; any other value leaves
                // the strip on whichever tab it showed before.
                if (selectedTab == tabFirst) {
                    tabViewHolders.tabLayout.setCurrentTab(0);
                } else if (selectedTab == tabSecond) {
                    tabViewHolders.tabLayout.setCurrentTab(1);
                } else if (selectedTab == tabThird) {
                    tabViewHolders.tabLayout.setCurrentTab(2);
                } else if (selectedTab == tabFourth) {
                    tabViewHolders.tabLayout.setCurrentTab(3);
                }
                break;
            case typeToday:
                // false makes bindTodayView use dayTab, today's date and today's score; true
                // selects the tomorrow equivalents.
                bindTodayView(itemViewTomorrow, false);
                break;
            case typeTomorrow:
                bindTodayView(itemViewTomorrow, true);
                break;
            case typeWeek:
                // Placeholder path for the week panel: hint colours, today's date and fixed sample
                // bar values instead of scores.
                if (yunshiBean == null) {

                    itemViewWeek.ysRoundView.setSubtitleColor(context.getResources().getColor(R.color.c_hint_color));
                    ViewUtils.hideViews(itemViewWeek.loveGroup);

                    // Calendar.MONTH is zero-based, so adding 1 gives 1 to 12; for example March
                    // yields month 3.
                    Calendar calendar = Calendar.getInstance();
                    int year = calendar.get(Calendar.YEAR);
                    int month = calendar.get(Calendar.MONTH) + 1;
                    int day = calendar.get(Calendar.DAY_OF_MONTH);
                    String time = String.format("", year, month, day);
                    itemViewWeek.timeText.setText(time);
                    itemViewWeek.ysRoundView.setProgressIcon(0, "", R.mipmap.icon_wenhao);


                    // Fixed sample bar heights 45, 80 and 75; the live branch passes work, love
                    // and money scores in that same order.
                    itemViewWeek.weekView.setValues(45, 80, 75);
                    bindHolderText(itemViewWeek, "", "",
                            "", "", "", "");
                } else {

                    itemViewWeek.ysRoundView.setSubtitleColor(context.getResources().getColor(R.color.c_common_red));
                    ViewUtils.hideViews(itemViewWeek.loveGroup);

                    // The week panel's date range comes from the week object's start and end
                    // values.
                    String time = String.format("", yunshiBean.getWeek().getStart(), yunshiBean.getWeek().getEnd());
                    itemViewWeek.timeText.setText(time);
                    itemViewWeek.ysRoundView.setProgressLabel(yunshiBean.getWeek().getAll().getFen(), "");
                    itemViewWeek.weekView.setValues(yunshiBean.getWeek().getShiye().getFen(), yunshiBean.getWeek().getGanqing().getFen(), yunshiBean.getWeek().getCaiyun().getFen());

                    // arcValue is the love score, luckyValue the work score and comatiableValue
                    // the money score; bindHolderText puts them into the number, colour and
                    // position text views respectively, so a love score of 80 appears in the
                    // number slot.
                    bindHolderText(itemViewWeek, "", "",
                            "", yunshiBean.getWeek().getGanqing().getFen() + "", yunshiBean.getWeek().getShiye().getFen() + "", yunshiBean.getWeek().getCaiyun().getFen() + "");
                }

                break;
            case typeMonth:
                // Month placeholder mirrors the week one, with its own fixed sample values 30, 77
                // and 55.
                if (yunshiBean == null) {
                    monthYsHolder.ysRoundView.setSubtitleColor(context.getResources().getColor(R.color.c_hint_color));
                    ViewUtils.hideViews(monthYsHolder.loveGroup);

                    Calendar calendar = Calendar.getInstance();
                    int year = calendar.get(Calendar.YEAR);
                    int month = calendar.get(Calendar.MONTH) + 1;
                    int day = calendar.get(Calendar.DAY_OF_MONTH);
                    String time = String.format("", year, month, day);
                    monthYsHolder.timeText.setText(time);
                    monthYsHolder.ysRoundView.setProgressIcon(0, "", R.mipmap.icon_wenhao);

                    monthYsHolder.monthYsView.setValues(30, 77, 55);
                    bindHolderText(monthYsHolder, "", "",
                            "", "", "", "");

                } else {

                    monthYsHolder.ysRoundView.setSubtitleColor(context.getResources().getColor(R.color.c_common_red));
                    ViewUtils.hideViews(monthYsHolder.loveGroup);

                    String time = String.format("", yunshiBean.getMonth().getMonth());
                    monthYsHolder.timeText.setText(time);
                    monthYsHolder.ysRoundView.setProgressLabel(yunshiBean.getMonth().getFen(), "");
                    // Same work, love, money order as the week panel, taken from the month object.
                    monthYsHolder.monthYsView.setValues(yunshiBean.getMonth().getShiye().getFen(), yunshiBean.getMonth().getGangqing().getFen(), yunshiBean.getMonth().getCaiyun().getFen());
                    bindHolderText(monthYsHolder, "", "",
                            "", yunshiBean.getMonth().getGangqing().getFen() + "", yunshiBean.getMonth().getShiye().getFen() + "", yunshiBean.getMonth().getCaiyun().getFen() + "");
                }
                break;
        }
        return convertView;
    }

    /**
     * Looks up the widgets shared by all four panel layouts and wires the three category buttons.
     * findViewById returns null for ids a layout lacks, hence the null checks before wiring. index
     * is captured by the listeners to choose which selection field they change. It runs once per
     * inflated row, not on rebind.
     */
    private void bindWeekView(YsBaseHolder itemViewWeek, View view, final int index) {

        itemViewWeek.ysRoundView = view.findViewById(R.id.ysRoundView);
        itemViewWeek.leftView = view.findViewById(R.id.view_left);
        itemViewWeek.middle1View = view.findViewById(R.id.view_middle1);
        itemViewWeek.middle2View = view.findViewById(R.id.view_middle2);
        itemViewWeek.rightView = view.findViewById(R.id.view_right);
        itemViewWeek.top1View = view.findViewById(R.id.view_top1);
        itemViewWeek.top2View = view.findViewById(R.id.view_top2);
        itemViewWeek.top3View = view.findViewById(R.id.view_top3);
        itemViewWeek.bottom1View = view.findViewById(R.id.view_bottom1);
        itemViewWeek.bottom2View = view.findViewById(R.id.view_bottom2);
        itemViewWeek.bottom3View = view.findViewById(R.id.view_bottom3);
        itemViewWeek.workYunText = (TextView) view.findViewById(R.id.tv_work_yun);
        itemViewWeek.loveYunText = (TextView) view.findViewById(R.id.tv_love_yun);
        itemViewWeek.moneyYunText = (TextView) view.findViewById(R.id.tv_money_yun);
        itemViewWeek.luckyColorText =  view.findViewById(R.id.tv_lucky_color);
        itemViewWeek.luckyPositionText = view.findViewById(R.id.tv_lucky_position);
        itemViewWeek.luckyNumberText =  view.findViewById(R.id.tv_lucky_number);
        itemViewWeek.luckyNumberTitle = view.findViewById(R.id.tv_lucky_number_title);
        itemViewWeek.luckyColorTitle = view.findViewById(R.id.tv_lucky_color_title);
        itemViewWeek.luckyPositionTitle = view.findViewById(R.id.tv_lucky_position_title);
        itemViewWeek.loveTitle = view.findViewById(R.id.tv_love_title);
        itemViewWeek.loveComment = view.findViewById(R.id.tv_love_comment);
        itemViewWeek.loveGroup = view.findViewById(R.id.group_love);
        itemViewWeek.timeText = view.findViewById(R.id.tv_time);

        if (itemViewWeek.workYunText != null) {
            itemViewWeek.workYunText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The work button selects category 1; the love and money buttons below select
                    // 0 and 2. This is the same mapping applyTabStyle and bindTodayView use (0
                    // love, 1 work, 2 money).
                    if (index == tabFirst) {
                        dayTab = tabSecond;
                    } else if (index == tabSecond) {
                        tomorrowTab = tabSecond;
                    }
                    // A full refresh re-runs getView, where bindTodayView reads the updated dayTab
                    // or tomorrowTab to restyle the buttons and swap the trend data.
                    notifyDataSetChanged();
                }
            });
        }

        if (itemViewWeek.loveYunText != null) {
            itemViewWeek.loveYunText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (index == tabFirst) {
                        dayTab = tabFirst;
                    } else if (index == tabSecond) {
                        tomorrowTab = tabFirst;
                    }
                    notifyDataSetChanged();
                }
            });
        }

        if (itemViewWeek.moneyYunText != null) {
            itemViewWeek.moneyYunText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (index == tabFirst) {
                        dayTab = tabThird;
                    } else if (index == tabSecond) {
                        tomorrowTab = tabThird;
                    }
                    notifyDataSetChanged();
                }
            });
        }

    }

    /**
     * Title strings always go to the three title views; value strings are shown only when
     * yunshiBean is non-null, otherwise they are replaced and every text is greyed. Colours depend
     * on yunshiBean, not on the arguments. arcValue goes to the number slot, luckyValue to the
     * colour slot and comatiableValue to the position slot.
     */
    private void bindHolderText(YsBaseHolder itemViewWeek, String arcTitle, String luckyTitle,
                                String comatiableTitle, String arcValue, String luckyValue, String comatiableValue) {
        itemViewWeek.luckyColorTitle.setText(luckyTitle);
        itemViewWeek.luckyNumberTitle.setText(arcTitle);
        itemViewWeek.luckyPositionTitle.setText(comatiableTitle);

        if (yunshiBean == null){
            itemViewWeek.luckyColorTitle.setTextColor(context.getResources().getColor(R.color.c_hint_color));
            itemViewWeek.luckyNumberTitle.setTextColor(context.getResources().getColor(R.color.c_hint_color));
            itemViewWeek.luckyPositionTitle.setTextColor(context.getResources().getColor(R.color.c_hint_color));

            itemViewWeek.luckyColorText.setTextColor(context.getResources().getColor(R.color.c_hint_color));
            itemViewWeek.luckyNumberText.setTextColor(context.getResources().getColor(R.color.c_hint_color));
            itemViewWeek.luckyPositionText.setTextColor(context.getResources().getColor(R.color.c_hint_color));

            itemViewWeek.luckyColorText.setText("");
            itemViewWeek.luckyNumberText.setText("");
            itemViewWeek.luckyPositionText.setText("");

            // invalidate makes YsRoundView redraw with the new arc colour even if nothing else on
            // it changed.
            itemViewWeek.ysRoundView.setArcColor(context.getResources().getColor(R.color.c_dcdddd));
            itemViewWeek.ysRoundView.invalidate();

        } else {
            itemViewWeek.luckyColorTitle.setTextColor(context.getResources().getColor(R.color.c_global_color));
            itemViewWeek.luckyNumberTitle.setTextColor(context.getResources().getColor(R.color.c_global_color));
            itemViewWeek.luckyPositionTitle.setTextColor(context.getResources().getColor(R.color.c_global_color));

            itemViewWeek.luckyColorText.setTextColor(context.getResources().getColor(R.color.c_common_red));
            itemViewWeek.luckyNumberText.setTextColor(context.getResources().getColor(R.color.c_common_red));
            itemViewWeek.luckyPositionText.setTextColor(context.getResources().getColor(R.color.c_common_red));

            itemViewWeek.luckyColorText.setText(luckyValue);
            itemViewWeek.luckyNumberText.setText(arcValue);
            itemViewWeek.luckyPositionText.setText(comatiableValue);

            itemViewWeek.ysRoundView.setArcColor(context.getResources().getColor(R.color.c_fcdddb));
            itemViewWeek.ysRoundView.invalidate();

        }
    }

    /**
     * Binds the today or tomorrow panel. isTomorrow picks the selection field, the date and the
     * score source. For both days, the trend chart data comes from the week object's per-category
     * qushifen list chosen by the selection.
     */
    private void bindTodayView(QushiHolder itemViewTomorrow, boolean isTomorrow) {

        itemViewTomorrow.qushiView.setNextDay(isTomorrow);
        if (yunshiBean == null) {

            ViewUtils.hideViews(itemViewTomorrow.loveGroup);
            // Even in placeholder mode the selected category button is highlighted, so button
            // state stays consistent with dayTab or tomorrowTab.
            applyTabStyle(itemViewTomorrow, isTomorrow ? tomorrowTab : dayTab);
            bindHolderText(itemViewTomorrow, "", "",
                    "", "", "", "");

            Calendar calendar = Calendar.getInstance();
            if (isTomorrow) {
                // Calendar.add rolls over month and year, so 31 December becomes 1 January of the
                // next year.
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            String time = isTomorrow ? String.format("", year, month, day) : String.format("", year, month, day);
            itemViewTomorrow.timeText.setText(time);

            // Seven equal values of 65 draw a flat placeholder trend line.
            List<Integer> values = new ArrayList<>();
            values.add(65);
            values.add(65);
            values.add(65);
            values.add(65);
            values.add(65);
            values.add(65);
            values.add(65);

            itemViewTomorrow.qushiView.setData(values);
            itemViewTomorrow.ysRoundView.setSubtitleColor(context.getResources().getColor(R.color.c_hint_color));
            itemViewTomorrow.ysRoundView.setProgressIcon(0, "", R.mipmap.icon_wenhao);


        } else {

            String time = isTomorrow ? String.format("", yunshiBean.getTomorrow().getDay()) : String.format("", yunshiBean.getDay().getDay());
            itemViewTomorrow.timeText.setText(time);

            ViewUtils.hideViews(itemViewTomorrow.loveGroup);
            itemViewTomorrow.ysRoundView.setSubtitleColor(context.getResources().getColor(R.color.c_common_red));
            if (isTomorrow) {

                List<Integer> values = null;
                // tomorrowTab 0 picks love, 1 work and 2 money trend data; any other value leaves
                // values null.
                if (tomorrowTab == tabFirst) {
                    values = yunshiBean.getWeek().getGanqing().getQushifen();
                } else if (tomorrowTab == tabSecond) {
                    values = yunshiBean.getWeek().getShiye().getQushifen();
                } else if (tomorrowTab == tabThird) {
                    values = yunshiBean.getWeek().getCaiyun().getQushifen();
                }

                // When no list is selected or the getter returns null, the chart keeps whatever
                // data the recycled view last held.
                if (values != null)
                    itemViewTomorrow.qushiView.setData(values);

                applyTabStyle(itemViewTomorrow, tomorrowTab);

                itemViewTomorrow.ysRoundView.setProgressLabel(yunshiBean.getTomorrow().getFen(), "");
                // The luck number goes to the number slot, the luck colour to the colour slot and
                // the taohua value to the position slot, each converted to text with
                // String.valueOf.
                bindHolderText(itemViewTomorrow, "", "",
                        "", String.valueOf(yunshiBean.getTomorrow_kaiyun().getLuck().getNumber()), String.valueOf(yunshiBean.getTomorrow_kaiyun().getLuck().getColor()), String.valueOf(yunshiBean.getTomorrow_kaiyun().getTaohua()));

            } else {
                List<Integer> values = null;
                if (dayTab == tabFirst) {
                    values = yunshiBean.getWeek().getGanqing().getQushifen();
                } else if (dayTab == tabSecond) {
                    values = yunshiBean.getWeek().getShiye().getQushifen();
                } else if (dayTab == tabThird) {
                    values = yunshiBean.getWeek().getCaiyun().getQushifen();
                }

                if (values != null)
                    itemViewTomorrow.qushiView.setData(values);

                applyTabStyle(itemViewTomorrow, dayTab);

                itemViewTomorrow.ysRoundView.setProgressLabel(yunshiBean.getDay().getFen(), "");
                // Same slot mapping as the tomorrow branch, read from the today kaiyun object
                // instead.
                bindHolderText(itemViewTomorrow, "", "",
                        "", String.valueOf(yunshiBean.getKaiyun().getLuck().getNumber()), String.valueOf(yunshiBean.getKaiyun().getLuck().getColor()), String.valueOf(yunshiBean.getKaiyun().getTaohua()));

            }
        }
    }

    /**
     * Highlights the selected category button with the solid red background and white text, resets
     * the other two, and shows or hides the connector views around the selection. Only indices 0
     * to 2 are handled; any other value leaves the previous styling. extraTabText is restyled only
     * when it is non-null.
     */
    private void applyTabStyle(YsBaseHolder itemViewWeek, int clickIndex) {
        if (clickIndex == tabFirst) {
            itemViewWeek.loveYunText.setBackgroundResource(R.drawable.shape_e35c57_solid_nocorner);
            itemViewWeek.workYunText.setBackgroundResource(R.drawable.shape_ffefee_solid_nocorner);
            itemViewWeek.moneyYunText.setBackgroundResource(R.drawable.shape_ffefee_solid_nocorner);

            itemViewWeek.loveYunText.setTextColor(context.getResources().getColor(R.color.c_white));
            itemViewWeek.workYunText.setTextColor(context.getResources().getColor(R.color.c_global_color));
            itemViewWeek.moneyYunText.setTextColor(context.getResources().getColor(R.color.c_global_color));
            if (itemViewWeek.extraTabText != null) {
                itemViewWeek.extraTabText.setBackgroundResource(R.drawable.shape_ffefee_solid_nocorner);
                itemViewWeek.extraTabText.setTextColor(context.getResources().getColor(R.color.c_global_color));
            }
            // Love selected: the left-side connector pieces are hidden and the middle and right
            // pieces shown.
            ViewUtils.hideViews(itemViewWeek.leftView, itemViewWeek.top1View, itemViewWeek.bottom1View, itemViewWeek.middle1View);
            ViewUtils.showViews(itemViewWeek.top2View, itemViewWeek.bottom2View, itemViewWeek.middle2View, itemViewWeek.rightView, itemViewWeek.top3View, itemViewWeek.bottom3View);
        } else if (clickIndex == tabSecond) {
            itemViewWeek.loveYunText.setBackgroundResource(R.drawable.shape_ffefee_solid_nocorner);
            itemViewWeek.workYunText.setBackgroundResource(R.drawable.shape_e35c57_solid_nocorner);
            itemViewWeek.moneyYunText.setBackgroundResource(R.drawable.shape_ffefee_solid_nocorner);

            itemViewWeek.loveYunText.setTextColor(context.getResources().getColor(R.color.c_global_color));
            itemViewWeek.workYunText.setTextColor(context.getResources().getColor(R.color.c_white));
            itemViewWeek.moneyYunText.setTextColor(context.getResources().getColor(R.color.c_global_color));
            if (itemViewWeek.extraTabText != null) {
                itemViewWeek.extraTabText.setBackgroundResource(R.drawable.shape_ffefee_solid_nocorner);
                itemViewWeek.extraTabText.setTextColor(context.getResources().getColor(R.color.c_global_color));
            }
            // Work selected: the left and right pieces are shown and both middle pieces and the
            // top2/bottom2 pair hidden.
            ViewUtils.showViews(itemViewWeek.leftView, itemViewWeek.top1View, itemViewWeek.bottom1View);
            ViewUtils.hideViews(itemViewWeek.middle1View, itemViewWeek.middle2View, itemViewWeek.top2View, itemViewWeek.bottom2View);
            ViewUtils.showViews(itemViewWeek.rightView, itemViewWeek.top3View, itemViewWeek.bottom3View);
        } else if (clickIndex == tabThird) {
            itemViewWeek.loveYunText.setBackgroundResource(R.drawable.shape_ffefee_solid_nocorner);
            itemViewWeek.workYunText.setBackgroundResource(R.drawable.shape_ffefee_solid_nocorner);
            itemViewWeek.moneyYunText.setBackgroundResource(R.drawable.shape_e35c57_solid_nocorner);

            itemViewWeek.loveYunText.setTextColor(context.getResources().getColor(R.color.c_global_color));
            itemViewWeek.workYunText.setTextColor(context.getResources().getColor(R.color.c_global_color));
            itemViewWeek.moneyYunText.setTextColor(context.getResources().getColor(R.color.c_white));
            if (itemViewWeek.extraTabText != null) {
                itemViewWeek.extraTabText.setBackgroundResource(R.drawable.shape_ffefee_solid_nocorner);
                itemViewWeek.extraTabText.setTextColor(context.getResources().getColor(R.color.c_global_color));
            }
            // Money selected: left and first middle pieces are shown, and the right-side pieces
            // with middle2 hidden.
            ViewUtils.showViews(itemViewWeek.leftView, itemViewWeek.top1View, itemViewWeek.bottom1View);
            ViewUtils.showViews(itemViewWeek.middle1View, itemViewWeek.top2View, itemViewWeek.bottom2View);
            ViewUtils.hideViews(itemViewWeek.rightView, itemViewWeek.top3View, itemViewWeek.bottom3View, itemViewWeek.middle2View);
        }
    }

    /**
     * Rows are identified only by position and type, so no item object or stable id is provided.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Example: with no alarms and selectedTab 1, position 3 is typeTomorrow; with alarms the same
     * panel moves to position 4 and position 0 becomes typeRemind. A position or selectedTab value
     * that matches no case falls through to BaseAdapter's default type.
     */
    @Override
    public int getItemViewType(int position) {
        if (alarms == null || alarms.size() == 0) {
            switch (position) {
                case 0:
                    return typeCalendar;
                case 1:
                    return typeUser;
                case 2:
                    return typeTab;
                case 3:
                    if (selectedTab == 0) {
                        return typeToday;
                    } else if (selectedTab == 1) {
                        return typeTomorrow;
                    } else if (selectedTab == 2) {
                        return typeWeek;
                    } else if (selectedTab == 3) {
                        return typeMonth;
                    }
                    break;
            }
        } else {
            switch (position) {
                case 0:
                    return typeRemind;
                case 1:
                    return typeCalendar;
                case 2:
                    return typeUser;
                case 3:
                    return typeTab;
                case 4:
                    if (selectedTab == 0) {
                        return typeToday;
                    } else if (selectedTab == 1) {
                        return typeTomorrow;
                    } else if (selectedTab == 2) {
                        return typeWeek;
                    } else if (selectedTab == 3) {
                        return typeMonth;
                    }
                    break;
            }
        }

        return super.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        // Eight pools, one for each type constant 0 to 7.
        return 8;
    }

    @Override
    public int getCount() {
        // The row count is fixed at five and does not depend on the alarm list.
        return 5;
    }

    /**
     * Rebinds only the almanac row if it is on screen, avoiding a full notifyDataSetChanged.
     * ListView positions count header views, so offset + 1 is the almanac row's list position when
     * exactly one header precedes the adapter rows. The child index is that position minus the
     * first visible position; for example, with alarms and first visible position 1, position 2
     * maps to child 1.
     */
    public void refreshYiJi() {
        if (calendarBean == null) return;
        int offset = 0;
        if (alarms != null && alarms.size() != 0) {
            offset = 1;
        }
        int firstVisibleItemPosition = listView.getFirstVisiblePosition();
        int lastVisibleItemPosition = listView.getLastVisiblePosition();
        if (offset + 1 >= firstVisibleItemPosition && offset + 1 <= lastVisibleItemPosition) {

            //当前需要更新的view在屏幕内
            View view = listView.getChildAt(offset - firstVisibleItemPosition + 1);
            if (view != null) {
                // The tag check keeps the cast from failing if the child at that index is some
                // other row type.
                if (view.getTag() instanceof ItemHolder) {
                    bindDataCalendar((ItemHolder) view.getTag());
                }
            }
        }
    }

    /**
     * Rebuilds the yi and ji word rows and the festival list from scratch on each call;
     * removeAllViews comes first so a recycled row does not accumulate views from a previous day.
     * Yi words go into bottomRow and ji words into topRow. getYiArr and getJiArr must not return
     * null, since they are iterated directly.
     */
    private void bindDataCalendar(ItemHolder itemHolder) {
        String[] yiStrings = calendarBean.getYiArr();
        String[] jiStrings = calendarBean.getJiArr();

        itemHolder.bottomRow.removeAllViews();
        for (String yi : yiStrings){
            TextView textView = new TextView(context);
            textView.setText(yi);
            textView.setTextColor(context.getResources().getColor(R.color.c_common));
            // Converts 14sp to pixels through the application context and sets the size in pixel
            // units.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,DimenUtils.spToPx(MyApplication.getContext() , 14));
            itemHolder.bottomRow.addView(textView);
        }

        itemHolder.topRow.removeAllViews();
        for (String jiStr: jiStrings){
            TextView textView = new TextView(context);
            textView.setText(jiStr);
            textView.setTextColor(context.getResources().getColor(R.color.c_common));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,DimenUtils.spToPx(MyApplication.getContext() , 14));
            itemHolder.topRow.addView(textView);
        }

        itemHolder.title.setText(calendarBean.getNongliMonthDay());
        itemHolder.subtitle.setText(String.format("", calendarBean.getYearGZ(), calendarBean.getMonthGZ(), calendarBean.getDayGZ(), calendarBean.getShengxiao()));
        itemHolder.extraText.setText(String.format("", calendarBean.getWeek(), String.valueOf(calendarBean.getWeekCount())));
        // An empty or null solar term makes the text INVISIBLE rather than GONE, so it keeps its
        // space in the layout.
        if (TextUtils.isEmpty(calendarBean.getSolarTerm())) {
            ViewUtils.makeViewsInvisible(itemHolder.footerText);
        } else {
            ViewUtils.showViews(itemHolder.footerText);
            itemHolder.footerText.setText(calendarBean.getSolarTerm());
        }
        itemHolder.container.removeAllViews();

        List<String> jieris = calendarBean.getJieriList();
        // Each festival becomes a horizontal row with a 3dp grey dot and 2dp side margins,
        // followed by grey text; rows after the first get a 7dp top margin. A null or empty list
        // leaves the container empty.
        if (jieris != null && jieris.size() > 0) {
            for (int i = 0; i < jieris.size(); i++) {
                String jieri = jieris.get(i);
                LinearLayout linearLayout = new LinearLayout(context);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.setGravity(Gravity.CENTER_VERTICAL);
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                if (i > 0) {
                    params1.setMargins(0, DimenUtils.dpToPx(context, 7), 0, 0);
                }
                linearLayout.setLayoutParams(params1);

                View view = new View(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DimenUtils.dpToPx(context, 3), DimenUtils.dpToPx(context, 3));
                params.setMargins(DimenUtils.dpToPx(context, 2), 0, DimenUtils.dpToPx(context, 2), 0);
                view.setLayoutParams(params);
                view.setBackgroundResource(R.drawable.shape_circle_gray);
                linearLayout.addView(view);

                TextView textView = new TextView(context);
                // The one-argument setTextSize is in sp, so this matches the 14sp used for the yi
                // and ji words.
                textView.setTextSize(14);
                textView.setTextColor(context.getResources().getColor(R.color.c_hint_color));
                textView.setText(jieri);
                linearLayout.addView(textView);

                itemHolder.container.addView(linearLayout);

            }
        }
    }

    /**
     * Holds the reminder row's RecyclerView, whose adapter is created lazily in getView.
     */
    class RecyclerHolder {
        RecyclerView recyclerView;
    }

    /**
     * Holds one TabLayout reference and, unlike its siblings, does not extend YsBaseHolder.
     */
    class TabHolder2 {
        TabLayout tabLayout;
    }

    class MonthYsHolder extends YsBaseHolder {
        MonthYsView monthYsView;
    }

    /**
     * Every selectedTab branch makes the same call, so the net effect is to forward calendarBean,
     * possibly null, when selectedTab is 0 to 3 and to do nothing for other values.
     */
    private class WeekClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (listener == null) return;
            if (selectedTab == tabFirst) {
                listener.onItemClick(v, calendarBean);
            } else if (selectedTab == tabSecond) {
                listener.onItemClick(v, calendarBean);
            } else if (selectedTab == tabThird) {
                listener.onItemClick(v, calendarBean);
            } else if (selectedTab == tabFourth) {
                listener.onItemClick(v, calendarBean);
            }
        }
    }

    /**
     * Same behaviour as WeekClickListener, attached to the month panel row.
     */
    private class MonthClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (listener == null) return;
            if (selectedTab == tabFirst) {
                listener.onItemClick(v, calendarBean);
            } else if (selectedTab == tabSecond) {
                listener.onItemClick(v, calendarBean);
            } else if (selectedTab == tabThird) {
                listener.onItemClick(v, calendarBean);
            } else if (selectedTab == tabFourth) {
                listener.onItemClick(v, calendarBean);
            }
        }
    }

    /**
     * Same behaviour as WeekClickListener, attached to the today panel row.
     */
    private class TodayClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (listener == null) return;
            if (selectedTab == tabFirst) {
                listener.onItemClick(v, calendarBean);
            } else if (selectedTab == tabSecond) {
                listener.onItemClick(v, calendarBean);
            } else if (selectedTab == tabThird) {
                listener.onItemClick(v, calendarBean);
            } else if (selectedTab == tabFourth) {
                listener.onItemClick(v, calendarBean);
            }
        }
    }

    /**
     * Same behaviour as WeekClickListener, attached to the tomorrow panel row.
     */
    private class TomorrowClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (listener == null) return;
            if (selectedTab == tabFirst) {
                listener.onItemClick(v, calendarBean);
            } else if (selectedTab == tabSecond) {
                listener.onItemClick(v, calendarBean);
            } else if (selectedTab == tabThird) {
                listener.onItemClick(v, calendarBean);
            } else if (selectedTab == tabFourth) {
                listener.onItemClick(v, calendarBean);
            }
        }
    }

    /**
     * Stores the tab index and refreshes, so the panel position is re-typed and the tab strip is
     * re-synced in the bind pass; unselect and reselect are ignored.
     */
    private class TabSelectListener implements TabLayout.TabSelectListener {
        @Override
        public void onTabSelect(int position) {
            selectedTab = position;
            notifyDataSetChanged();
        }

        @Override
        public void onTabUnSelect(int position) {
        }

        @Override
        public void onTabReselect(int position) {
        }
    }

    /**
     * Forwards calendarBean for clicks on the user info block, without checking calendarBean for
     * null.
     */
    private class UserClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (listener == null) return;
            listener.onItemClick(v, calendarBean);
        }
    }

    /**
     * Like the header and yi listeners, this one also requires calendarBean to be non-null before
     * forwarding.
     */
    private class JiClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (listener == null || calendarBean == null) return;

            listener.onItemClick(v, calendarBean);
        }
    }

    private class HeaderClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (listener == null || calendarBean == null) return;
            listener.onItemClick(v, calendarBean);
        }
    }

    private class YiClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (listener == null || calendarBean == null) return;

            listener.onItemClick(v, calendarBean);
        }
    }

    /**
     * Widget references common to all four panel layouts, filled by bindWeekView. Any id a layout
     * lacks stays null, which is why the category button listeners are wired only when their views
     * were found.
     */
    class YsBaseHolder {
        YsRoundView ysRoundView;

        View leftView;
        View middle1View;
        View middle2View;
        View rightView;
        View top1View;
        View top2View;
        View top3View;
        View bottom1View;
        View bottom2View;
        View bottom3View;

        TextView workYunText;
        TextView loveYunText;
        TextView moneyYunText;

        TextView luckyColorText;
        TextView luckyPositionText;
        TextView luckyNumberText;

        TextView luckyColorTitle;
        TextView luckyPositionTitle;
        TextView luckyNumberTitle;

        Group loveGroup;
        TextView loveTitle;
        TextView loveComment;

        TextView timeText;
        TextView extraTabText;

        public YsBaseHolder() {
            this.ysRoundView = null;

            this.leftView = null;
            this.middle1View = null;
            this.middle2View = null;
            this.rightView = null;
            this.top1View = null;
            this.top2View = null;
            this.top3View = null;
            this.bottom1View = null;
            this.bottom2View = null;
            this.bottom3View = null;

            this.workYunText = null;
            this.loveYunText = null;
            this.moneyYunText = null;

            this.luckyColorText = null;
            this.luckyPositionText = null;
            this.luckyNumberText = null;

            this.luckyColorTitle = null;
            this.luckyPositionTitle = null;
            this.luckyNumberTitle = null;

            this.loveGroup = null;
            this.loveTitle = null;
            this.loveComment = null;

            this.timeText = null;
            this.extraTabText = null;
        }
    }

    /**
     * Holder for the today and tomorrow panels; qushiView is looked up in getView before
     * bindWeekView fills the inherited fields.
     */
    class QushiHolder extends YsBaseHolder {
        QushiView qushiView;

        public QushiHolder() {
            super();
            this.qushiView = null;
        }
    }

    /**
     * Holder for the user card; background, divider and startImage are adjusted once at inflation,
     * and the rest is rebound on each getView.
     */
    class ImageItemHolder {
        ImageView icon;
        TextView titleText;
        TextView subtitleText;
        ImageView arrowImage;
        TextView valueText;
        View divider;
        View background;
        View line;
        ImageView startImage;
        ImageView endImage;
    }

    /**
     * Holder for the week panel; weekView receives the three category scores in work, love, money
     * order.
     */
    class WeekYsHolder extends YsBaseHolder {
        WeekYsView weekView;

        public WeekYsHolder() {
            super();
            this.weekView = null;
        }
    }

    /**
     * Holder for the almanac card; bindDataCalendar fills bottomRow with yi words and topRow with
     * ji words, while headerView, dividerView and footerView serve as the three click areas.
     */
    class ItemHolder {
        TextView subtitle;
        TextView title;
        TextView extraText;
        LinearLayout container;
        TextView footerText;
        MyViewGroupLimitRow bottomRow;
        MyViewGroupLimitRow topRow;
        View dividerView;
        View footerView;

        View headerView;

        public ItemHolder() {
            this.headerView = null;
            this.dividerView = null;
            this.footerView = null;
            this.subtitle = null;
            this.title = null;
            this.extraText = null;
            this.container = null;
            this.footerText = null;
            this.bottomRow = null;
            this.topRow = null;
        }
    }

    /**
     * Set once in the constructor to the fragment whose activity supplies the context.
     */
    Fragment fragment;

}
