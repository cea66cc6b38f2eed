/*
 * Builds the home screen's vertical list of cards. A list of integer view types decides which card
 * sits at each position. After updateModules, the almanac card is first and the module-manager and
 * bottom cards are last. Callers push data into fields (hour fortunes, holidays, reminders, day
 * message and its background, day almanac). They then either rebind everything through
 * notifyDataSetChanged or call a refresh method, which rebinds one card only if its holder is on
 * screen. Several cards host an inner RecyclerView whose adapter is created on first bind and
 * afterwards only given new data.
 */
package com.tx.txalmanac.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dh.commonutilslib.DateNames;
import com.dh.commonutilslib.DimenUtils;
import com.dh.commonutilslib.ImageLoader;
import com.dh.commonutilslib.ViewUtils;
import com.dh.commonutilslib.adapter.CommonAdapter;
import com.dh.commonutilslib.adapter.OnItemClickListener;
import com.dh.commonutilslib.adapter.ViewHolder;
import com.tx.txalmanac.activity.DayMsgActivity;
import com.tx.txalmanac.activity.ModuleManagerActivity;
import com.tx.txalmanac.activity.RemindActivity;
import com.tx.txalmanac.activity.ShiChenYiJiActivity;
import com.tx.txalmanac.activity.YiJiActivity;
import com.tx.txalmanac.activity.YiJiCategoryActivity;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.bean.AlmanacCurrentShiChenYJ;
import com.tx.txalmanac.bean.DayMsgBean;
import com.tx.txalmanac.bean.DayMsgBgBean;
import com.tx.txalmanac.bean.JiejiariBean;
import com.tx.txalmanac.bean.ModuleItem;
import com.tx.txalmanac.bean.ShichenJXBean;
import com.tx.txalmanac.bean.YangshenBean;
import com.tx.txalmanac.callback.AdapterSelectListener;
import com.tx.txalmanac.callback.AlarmListener;
import com.tx.txalmanac.enums.RemindHandleType;
import com.tx.txalmanac.model.TextInfo;
import com.tx.txalmanac.utils.CustomPopWindow;
import com.tx.txalmanac.utils.LunarCalendar;
import com.updrv.po.lifecalendar.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Every holder created here must be a MoreViewHolder subclass, because onBindViewHolder casts each
 * holder to it before looking at the view type.
 */
public class HomeCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * These constants are both the values returned by getItemViewType and the entries stored in
     * itemTypes. A module's getModuleType() is copied in unchanged, so it must equal one of these
     * constants. Otherwise onCreateViewHolder has no case for it and returns null.
     */
    private static final int TYPE_ALMANAC = 0;//日历
    private static final int TYPE_SHICHEN = 1;//时辰
    private static final int TYPE_FANGJIA = 2;//放假
    private static final int TYPE_JIRICHAXUN = 3;//吉日查询
    private static final int TYPE_REMIND = 4;//便签
    private static final int TYPE_TODAY_INFO = 5;//当天信息
    private static final int TYPE_DAY_MESSAGE = 6;//一日一语
    private static final int TYPE_MODULE_MANAGE = 7;//模块管理
    private static final int TYPE_LAST = 8;//最后一个

    /**
     * Read by the hour card binding, by ShichenAdapter for every cell, and by the card's click
     * handler. ShichenItemClickListener changes the selected hour index inside it.
     */
    ShichenJXBean shichenInfo;
    /**
     * Created lazily by setJiejiariList and reused afterwards, so the inner holiday adapter keeps
     * pointing at the same list instance. While it is null the holiday card is not bound.
     */
    List<JiejiariBean> jiejiariList;

    /**
     * Receives the reminder switch changes that happen inside the reminder card's inner adapter.
     */
    AlarmListener alarmChangeListener;
    Context context;
    Fragment fragment;
    LayoutInflater inflater;
    /**
     * One entry per card position; getItemCount and getItemViewType read it directly.
     */
    private List<Integer> itemTypes;
    /**
     * The outer list. The refresh methods cast its layout manager to LinearLayoutManager, so it
     * must use that class or a subclass of it.
     */
    private RecyclerView recyclerView;
    /**
     * Source for the day-info card; bindWuxing takes the first character of its subtitle and
     * content.
     */
    private TextInfo dayAlmanac;
    private DayMsgBean dayMessage;
    private DayMsgBgBean dayMessageBg;
    /**
     * Starts empty and is handed by reference to the reminder card's inner adapter on each bind.
     * addAlarm, removeAlarm and updateAlarm may replace it with a subList view of its first four
     * entries.
     */
    private List<AlarmBean> alarms = new ArrayList<>();
    private AdapterSelectListener homeHolderListener;
    /**
     * Holds the most recently built popup so the menu's two buttons can dismiss it. The content
     * view below is inflated once and reused by every later click.
     */
    CustomPopWindow popupWindow;
    public View popupContentView;
    /**
     * today is reset each time the day message card binds or refreshes, so the card shows the
     * current date.
     */
    private Calendar today;

    /**
     * Scratch Calendar reused by JiejiariAdapter, which sets it to each holiday's date to read the
     * weekday.
     */
    Calendar calendar = Calendar.getInstance();

    /**
     * Needs the outer RecyclerView so the refresh methods can find visible holders. itemTypes
     * starts empty, so the list shows no cards until updateModules runs.
     */
    public HomeCardAdapter(Context context, Fragment fragment, RecyclerView recyclerView) {
        this.context = context;
        this.fragment = fragment;
        this.recyclerView = recyclerView;
        inflater = LayoutInflater.from(context);
        itemTypes = new ArrayList<>();
        today = Calendar.getInstance();
    }

    /**
     * This setter and the ones after it only store values. Nothing is redrawn until the caller
     * triggers notifyDataSetChanged or the matching refresh method.
     */
    public void setDayAlmanac(TextInfo dayAlmanac) {
        this.dayAlmanac = dayAlmanac;
    }

    public void setDayMessage(DayMsgBean dayMessage) {
        this.dayMessage = dayMessage;
    }

    public void setDayMessageBg(DayMsgBgBean dayMessageBg) {
        this.dayMessageBg = dayMessageBg;
    }

    public void setHomeHolderListener(AdapterSelectListener homeHolderListener) {
        this.homeHolderListener = homeHolderListener;
    }

    public void setAlarmChangeListener(AlarmListener alarmChangeListener) {
        this.alarmChangeListener = alarmChangeListener;
    }

    /**
     * 更新列表
     */
    public void updateModules(List<ModuleItem> list) {
        // Positions are rebuilt from scratch. For example, modules with types 1 and 4 give [0, 1,
        // 4, 7, 8], which is five cards with the hour card at position 1.
        itemTypes.clear();
        itemTypes.add(0, TYPE_ALMANAC);
        for (ModuleItem it : list) {
            itemTypes.add(it.getModuleType());
        }
        itemTypes.add(TYPE_MODULE_MANAGE);//模块管理
        itemTypes.add(TYPE_LAST);//最后一个

        // Every card is recreated or rebound because any position may now hold a different type.
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, possibly a subList view after trimming. The card shows changes made
     * through it on its next bind.
     */
    public List<AlarmBean> getAlarms() {
        return alarms;
    }

    public void setShichenInfo(ShichenJXBean shichenInfo) {
        this.shichenInfo = shichenInfo;
    }

    /**
     * Copies the entries into the existing list instead of replacing the reference, so an inner
     * adapter already holding the list sees the new entries after it is notified. A null argument
     * throws at addAll.
     */
    public void setJiejiariList(List<JiejiariBean> jiejiariList) {
        if (this.jiejiariList == null) {
            this.jiejiariList = new ArrayList<>();
        }
        this.jiejiariList.clear();
        this.jiejiariList.addAll(jiejiariList);
    }

    /**
     * Copies into the current list without sorting or the four-entry limit that the add, update
     * and remove paths apply.
     */
    public void setAlarms(List<AlarmBean> alarms) {
        this.alarms.clear();
        this.alarms.addAll(alarms);
    }

    /**
     * Appends, sorts ascending by remind time, then keeps the first four. For example, times 10,
     * 20, 30, 40 plus a new 5 sort to 5, 10, 20, 30, 40, and the 40 is dropped.
     */
    public void addAlarm(AlarmBean aBean) {
        if (alarms != null) {
            alarms.add(aBean);
            // The raw Comparator casts both elements to AlarmBean. Long.compare orders the times
            // without the overflow that subtracting two longs could cause.
            Collections.sort(alarms, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareRemindTime((AlarmBean) o1, (AlarmBean) o2);
                }

                public int compareRemindTime(AlarmBean location1, AlarmBean location2) {
                    return Long.compare(location1.getRemindTime(), location2.getRemindTime());
                }
            });

            // The field now refers to a view over the first four elements of the sorted list, not
            // to a separate copy.
            if (alarms.size() > 4) {
                alarms = alarms.subList(0, 4);
            }

        } else {
            alarms = new ArrayList<>();
            alarms.add(aBean);
        }
    }

    /**
     * Removes only the first entry whose id matches. If none matches, the list is simply re-sorted
     * and trimmed.
     */
    public void removeAlarm(AlarmBean aBean) {
        if (alarms != null) {
            for (int i=0;i<alarms.size();i++) {
                if (alarms.get(i).getId() == aBean.getId()) {
                    alarms.remove(i);
                    break;
                }
            }

            Collections.sort(alarms, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareRemindTime((AlarmBean) o1, (AlarmBean) o2);
                }

                public int compareRemindTime(AlarmBean location1, AlarmBean location2) {
                    return Long.compare(location1.getRemindTime(), location2.getRemindTime());
                }
            });

            if (alarms.size() > 4) {
                alarms = alarms.subList(0, 4);
            }
        }
    }

    /**
     * An entry with the same id is removed. The incoming bean goes back in only when getIsOpen()
     * is 1, carrying over the stored server alarm id, id and uid. A reminder switched off
     * therefore drops off the card. If no id matched, the bean is appended whatever its open
     * state.
     */
    public void updateAlarm(AlarmBean aBean) {
        boolean result = false;
        if (alarms != null) {
            for (int i=0;i<alarms.size();i++) {
                if (alarms.get(i).getId() == aBean.getId()) {
                    AlarmBean bean = alarms.remove(i);

                    // The stored bean's identifiers overwrite those on the incoming bean, so the
                    // edited copy keeps the identity the card already knew.
                    if (aBean.getIsOpen() == 1) {
                        aBean.setServerAlarmId(bean.getServerAlarmId());
                        aBean.setId(bean.getId());
                        aBean.setUid(bean.getUid());
                        alarms.add(aBean);
                    }

                    result = true;
                    break;
                }
            }
            // No existing entry matched, so the edit is treated as a new reminder.
            if (!result) {
                alarms.add(aBean);
            }

            Collections.sort(alarms, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareRemindTime((AlarmBean) o1, (AlarmBean) o2);
                }

                public int compareRemindTime(AlarmBean location1, AlarmBean location2) {
                    return Long.compare(location1.getRemindTime(), location2.getRemindTime());
                }
            });

            if (alarms.size() > 4) {
                alarms = alarms.subList(0, 4);
            }
        } else {
            alarms = new ArrayList<>();
            alarms.add(aBean);
        }
    }


    /**
     * Dispatches on the RemindHandleType codes. A type matching none of the three leaves the data
     * alone but still rebinds every card.
     */
    public void handleAlarmChange(AlarmBean aBean, int type) {
        if (type == RemindHandleType.ADD.getType()) {
            addAlarm(aBean);
        } else if (type == RemindHandleType.EDIT.getType()) {
            updateAlarm(aBean);
        } else if (type == RemindHandleType.DELETE.getType()) {
            removeAlarm(aBean);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_ALMANAC:
                AlmanacViewHolder almanacViewHolder = new AlmanacViewHolder(inflater.inflate(R.layout.home_almanac, parent, false));
                holder = almanacViewHolder;

                // The listener receives the almanac holder only if it was set before this holder
                // was created.
                if (homeHolderListener != null) {
                    homeHolderListener.onAdapterSelected(almanacViewHolder);
                }
                break;

            case TYPE_SHICHEN:
                ShichenHolder shichenHolder = new ShichenHolder(inflater.inflate(R.layout.item_home_shichenyj, parent, false));
                holder = shichenHolder;

                // Twelve columns per row lay out the hour cells. Nested scrolling is turned off so
                // the inner grid does not take part in scrolling separately from the outer list.
                shichenHolder.recyclerView.setLayoutManager(new GridLayoutManager(context, 12));
                shichenHolder.recyclerView.setNestedScrollingEnabled(false);
                // A tap on the card, outside the hour cells, lists every hour's yi and ji for the
                // day the card shows.
                shichenHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Until hour data has arrived, a tap on the card does nothing. The extras
                        // named rizhu and list come from the current-hour data.
                        if (shichenInfo != null) {
                            Intent intent = new Intent(context, ShiChenYiJiActivity.class);
                            intent.putExtra("rizhu", shichenInfo.getAlmanacCurrentShiChenYJ().getRizhu());
                            intent.putExtra("list", shichenInfo.getAlmanacCurrentShiChenYJ().getList());
                            context.startActivity(intent);
                        }
                    }
                });
                break;

            case TYPE_FANGJIA:
                HolidayHolder holidayHolder = new HolidayHolder(inflater.inflate(R.layout.item_home_jiejiari, parent, false));
                holder = holidayHolder;

                holidayHolder.recyclerJiejiari.setLayoutManager(new LinearLayoutManager(context));
                holidayHolder.recyclerJiejiari.setNestedScrollingEnabled(false);
                break;

            case TYPE_JIRICHAXUN:
                ActivityTypeHolder activityTypeHolder = new ActivityTypeHolder(inflater.inflate(R.layout.item_home_jirichaxun, parent, false));
                holder = activityTypeHolder;

                activityTypeHolder.tvAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Request code 11 sends the result to the fragment's onActivityResult, the
                        // same code openYiJiSearch uses.
                        fragment.startActivityForResult(new Intent(context, YiJiCategoryActivity.class), 11);
                    }
                });

                activityTypeHolder.tvMarry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each shortcut passes its own fixed keyword to openYiJiSearch.
                        openYiJiSearch("\u5ac1\u5a36");
                    }
                });
                activityTypeHolder.tvKaiye.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openYiJiSearch("\u5f00\u5e02");
                    }
                });
                activityTypeHolder.tvBanjia.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openYiJiSearch("\u642c\u5bb6");
                    }
                });
                break;

            case TYPE_REMIND:
                RemindHolder remindHolder = new RemindHolder(inflater.inflate(R.layout.item_home_remind, parent, false));
                holder = remindHolder;

                remindHolder.recyclerRemind.setLayoutManager(new LinearLayoutManager(context));
                remindHolder.recyclerRemind.setNestedScrollingEnabled(false);
                // Opens the reminder screen with a plain start, so no result comes back to the
                // fragment.
                remindHolder.addRemindView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(context, RemindActivity.class));
                    }
                });
                break;

            case TYPE_TODAY_INFO:
                // The day-info card needs no listeners; its texts are filled by bindWuxing.
                holder = new DayInfoHolder(inflater.inflate(R.layout.item_today_wuxing, parent, false));
                break;

            case TYPE_DAY_MESSAGE:
                DayMsgCardHolder dayMsgHolder = new DayMsgCardHolder(inflater.inflate(R.layout.item_day_message, parent, false));
                holder = dayMsgHolder;

                dayMsgHolder.msgLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(context, DayMsgActivity.class));
                    }
                });
                break;

            case TYPE_MODULE_MANAGE:
                AddModuleViewHolder addModuleViewHolder = new AddModuleViewHolder(inflater.inflate(R.layout.item_add_module, parent, false));
                holder = addModuleViewHolder;

                addModuleViewHolder.addModuleLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(context, ModuleManagerActivity.class));
                    }
                });
                break;

            case TYPE_LAST:
                // The bottom card has no data and is never bound with content.
                holder = new EmptyViewHolder(inflater.inflate(R.layout.item_home_bottom, parent, false));
                break;
        }


        return holder;
    }

    /**
     * Launches the search with the given keyword and yj set to 0. Because it shares request code
     * 11 with the category entry, the fragment cannot tell the two apart by request code alone.
     */
    public void openYiJiSearch(String text) {
        Intent intent = new Intent(context, YiJiActivity.class);
        intent.putExtra("keyword", text);
        intent.putExtra("yj", 0);
        fragment.startActivityForResult(intent, 11);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type comes from itemTypes at this position, so it matches the type the holder was
        // created with.
        int type = getItemViewType(position);

        MoreViewHolder moreViewHolder = (MoreViewHolder) holder;
        // Layouts without the more icon leave moreIcon null. A new listener replaces the old one
        // on each bind.
        if (moreViewHolder.moreIcon != null) {
            moreViewHolder.moreIcon.setOnClickListener(new PopupMenuClickListener());
        }

        switch (type) {
            case TYPE_ALMANAC: //日历
                break;

            case TYPE_SHICHEN: //时辰
                // While shichenInfo is null, the hour card keeps whatever it showed before.
                if(shichenInfo != null){
                    ShichenHolder shichenHolder = (ShichenHolder) holder;
                    // The inner adapter is created once per holder. Later binds only hand it the
                    // current list and notify it.
                    if (shichenHolder.recyclerView.getAdapter() == null) {
                        ShichenAdapter shichenAdapter = new ShichenAdapter(context, R.layout.item_shichen_jx, shichenInfo.getJx());
                        shichenAdapter.setOnItemClickListener(new ShichenItemClickListener(shichenAdapter));
                        shichenHolder.recyclerView.setAdapter(shichenAdapter);
                    } else{
                        CommonAdapter shichenAdapter = (CommonAdapter) shichenHolder.recyclerView.getAdapter();
                        shichenAdapter.setData(shichenInfo.getJx());
                        shichenAdapter.notifyDataSetChanged();
                    }
                    // A negative index means no hour is selected, and the detail texts are left
                    // unchanged.
                    int shichenPosition = shichenInfo.getShichenPosition();
                    if(shichenPosition >= 0){
                        // The same index reads the ganzhi list, the hour list, the wuxing list and
                        // the current-hour item list. These lists must line up index by index and
                        // each must be longer than the index.
                        String list = shichenInfo.getShichen_ganzhi().get(shichenPosition);

                        AlmanacCurrentShiChenYJ.Item item = shichenInfo.getAlmanacCurrentShiChenYJ().getList().get(shichenPosition);
                        shichenHolder.shichenContent.setText(String.format("%1$s\u65f6(%2$s) \u51b2%3$s %4$s", list,
                                shichenInfo.getShichenHour().get(shichenPosition), item.getShengxiao_chong(), item.getSha_fangwei()));

                        shichenHolder.shichen.setText(String.format("%1$s\u65f6", list));
                        shichenHolder.shichenWuxing.setText(shichenInfo.getWuxing().get(shichenPosition));
                        // substring(1, 2) takes the single character at index 1, so for a
                        // two-character string it is the second character. That character is
                        // matched against LunarCalendar.dizhiNames and used as the key into the
                        // yangsheng map.
                        String dd = list.substring(1, 2);

                        // Linear search; when no name matches, the position text keeps its
                        // previous value.
                        for (int i = 0; i < LunarCalendar.dizhiNames.length; i++) {
                            if (dd.equals(LunarCalendar.dizhiNames[i])) {
                                shichenHolder.shichenPosition.setText(LunarCalendar.shichenPositions[i]);
                                break;
                            }
                        }
                        shichenHolder.yangshengShichen.setText(String.format("%1$s\u65f6\u517b\u751f", dd));

                        // Looked up by the same character taken above, so the map must contain an
                        // entry for it.
                        YangshenBean yangshenBean = shichenInfo.getYangshengMap().get(dd);
                        shichenHolder.danglingQiguan.setText(String.format("\u5f53\u4ee4\u5668\u5b98:%1$s", yangshenBean.getQiguan()));
                        shichenHolder.shichenYi.setText(yangshenBean.getYi());
                        shichenHolder.shichenJi.setText(yangshenBean.getJi());
                    }
                }

                break;

            case TYPE_FANGJIA: //放假
                // While no holiday list has been set, the card stays unbound.
                if (jiejiariList != null) {
                    HolidayHolder fangjiaHolder = (HolidayHolder) holder;

                    if (fangjiaHolder.recyclerJiejiari.getAdapter() == null) {
                        JiejiariAdapter jiejiariAdapter = new JiejiariAdapter(context, R.layout.item_jiejiari, jiejiariList);
                        fangjiaHolder.recyclerJiejiari.setAdapter(jiejiariAdapter);
                    } else {
                        CommonAdapter jiejiariAdapter = (CommonAdapter) fangjiaHolder.recyclerJiejiari.getAdapter();
                        jiejiariAdapter.setData(jiejiariList);
                        jiejiariAdapter.notifyDataSetChanged();
                    }
                }
                break;

            case TYPE_JIRICHAXUN: //吉日查询
                break;

            case TYPE_REMIND: //便签
                // The reminder card binds even when there are no alarms, showing an empty inner
                // list.
                RemindHolder remindHolder = (RemindHolder) holder;
                if (remindHolder.recyclerRemind.getAdapter() == null) {
                    RemindHomeListAdapter remindListAdapter = new RemindHomeListAdapter(context);
                    // The current alarms reference is handed over on every bind because the add,
                    // update and remove paths may replace the field with a new subList object.
                    remindListAdapter.setAlarms(alarms);
                    // The outer listener is read at toggle time, so a listener set after this bind
                    // is still used.
                    remindListAdapter.setAlarmSwitchListener(new AlarmListener() {
                        @Override
                        public void onAlarmChanged(AlarmBean alarmBean, int type) {
                            if (alarmChangeListener != null) {
                                alarmChangeListener.onAlarmChanged(alarmBean, type);
                            }
                        }
                    });
                    remindListAdapter.setDisplayMode(1);
                    remindHolder.recyclerRemind.setAdapter(remindListAdapter);
                } else {
                    RemindHomeListAdapter remindListAdapter = (RemindHomeListAdapter) remindHolder.recyclerRemind.getAdapter();
                    remindListAdapter.setAlarms(alarms);
                    remindListAdapter.notifyDataSetChanged();
                }

                break;

            case TYPE_TODAY_INFO: //当天信息-五行
                if (dayAlmanac != null) {
                    bindWuxing((DayInfoHolder) holder);
                }

                break;

            case TYPE_DAY_MESSAGE: //一日一语
                DayMsgCardHolder dayMsgHolder = (DayMsgCardHolder) holder;

                // The bundled background is used when no background bean exists or its image
                // string is empty. In every branch ImageLoader also receives 10dp converted to
                // pixels.
                if (dayMessageBg != null) {
                    if (TextUtils.isEmpty(dayMessageBg.getImage())) {
                        ImageLoader.loadImageRes(context, R.mipmap.day_msg_bg, dayMsgHolder.bgImage, DimenUtils.dp2px(context, 10));
                    } else {
                        ImageLoader.loadImageUrl(context, dayMessageBg.getImage(), dayMsgHolder.bgImage, DimenUtils.dp2px(context, 10));
                    }

                } else {
                    ImageLoader.loadImageRes(context, R.mipmap.day_msg_bg, dayMsgHolder.bgImage, DimenUtils.dp2px(context, 10));
                }

                // Re-read on every bind so the card shows the current date even when the adapter
                // outlives a day change.
                today = Calendar.getInstance();
                int year = today.get(Calendar.YEAR);
                // Calendar.MONTH counts from 0. March gives 2, plus 1 is 3, formatted by %02d as
                // 03.
                int month = today.get(Calendar.MONTH) + 1;
                int day = today.get(Calendar.DAY_OF_MONTH);

                // Without a day message, none of the date or message texts are set.
                if(dayMessage != null){
                    dayMsgHolder.yearText.setText(String.valueOf(year));
                    dayMsgHolder.monthText.setText(String.format("%02d", month));
                    dayMsgHolder.dayText.setText(String.format("%02d", day));
                    // Characters 0 to 1 go to the lunar month text and characters 2 to 3 to the
                    // lunar day text, so the string needs at least four characters.
                    String lunarMonthDay = dayMessage.getLunarMonthDayString();
                    dayMsgHolder.lunarMonthText.setText("\u519c\u5386" + lunarMonthDay.substring(0, 2));
                    dayMsgHolder.lunarDayText.setText(lunarMonthDay.substring(2, 4));
                    dayMsgHolder.contentText.setText(dayMessage.getMessage());
                    // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday and is passed to
                    // DateNames as is.
                    int weekDay = today.get(Calendar.DAY_OF_WEEK);
                    String week = DateNames.getWeekName(weekDay);
                    dayMsgHolder.weekText.setText(week);
                }

                break;

            case TYPE_MODULE_MANAGE: //模块管理
                break;
            case TYPE_LAST: //最后一个
                break;
        }
    }

    @Override
    public int getItemCount() {
        return itemTypes.size();
    }

    @Override
    public int getItemViewType(int position) {
        return itemTypes.get(position);
    }

    /**
     * Rebinds only the day message card, and only while it is visible. An off-screen card picks up
     * the new data through onBindViewHolder when it scrolls back in.
     */
    public void refreshDayMessage() {
        boolean flag = false;
        int dayMsgPos = 0;
        // The loop does not break, so if the type appears more than once the last position wins.
        for (int i = 0; i < itemTypes.size(); i++) {
            if (itemTypes.get(i) == TYPE_DAY_MESSAGE) {
                flag = true;
                dayMsgPos = i;
            }
        }

        if (flag) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            //获取第一个可见view的位置
            int firstItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
            //获取最后一个可见view的位置
            int lastItemPosition = linearLayoutManager.findLastVisibleItemPosition();

            // With nothing laid out, both bounds are RecyclerView.NO_POSITION (-1), so any
            // position 0 or above fails the upper check.
            if (dayMsgPos >= firstItemPosition && dayMsgPos <= lastItemPosition) {
                // The holder can still be null even inside the visible range, hence the null and
                // type checks.
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(dayMsgPos);
                if (holder != null && holder instanceof DayMsgCardHolder) {
                    DayMsgCardHolder dayMsgHolder = (DayMsgCardHolder) holder;

                    // The same steps as the day message branch of onBindViewHolder, including
                    // re-reading today.
                    today = Calendar.getInstance();
                    int year = today.get(Calendar.YEAR);
                    int month = today.get(Calendar.MONTH) + 1;
                    int day = today.get(Calendar.DAY_OF_MONTH);
                    if (dayMessage != null) {
                        dayMsgHolder.yearText.setText(String.valueOf(year));
                        dayMsgHolder.monthText.setText(String.format("%02d", month));
                        dayMsgHolder.dayText.setText(String.format("%02d", day));
                        String lunarMonthDay = dayMessage.getLunarMonthDayString();
                        dayMsgHolder.lunarMonthText.setText("\u519c\u5386" + lunarMonthDay.substring(0, 2));
                        dayMsgHolder.lunarDayText.setText(lunarMonthDay.substring(2, 4));
                        dayMsgHolder.contentText.setText(dayMessage.getMessage());
                        int weekDay = today.get(Calendar.DAY_OF_WEEK);
                        String week = DateNames.getWeekName(weekDay);
                        dayMsgHolder.weekText.setText(week);
                    }
                }
            }
        }
    }

    /**
     * Finds and checks the card the same way as refreshDayMessage, but only reloads the background
     * image.
     */
    public void refreshDayMessageBg() {
        boolean flag = false;
        int dayMsgPos = 0;
        for (int i = 0; i < itemTypes.size(); i++) {
            if (itemTypes.get(i) == TYPE_DAY_MESSAGE) {
                flag = true;
                dayMsgPos = i;
            }
        }

        if (flag) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            //获取第一个可见view的位置
            int firstItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
            //获取最后一个可见view的位置
            int lastItemPosition = linearLayoutManager.findLastVisibleItemPosition();

            if (dayMsgPos >= firstItemPosition && dayMsgPos <= lastItemPosition) {
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(dayMsgPos);
                if (holder != null && holder instanceof DayMsgCardHolder) {
                    DayMsgCardHolder dayMsgHolder = (DayMsgCardHolder) holder;

                    if (dayMessageBg != null) {
                        if (TextUtils.isEmpty(dayMessageBg.getImage())) {
                            ImageLoader.loadImageRes(context, R.mipmap.day_msg_bg, dayMsgHolder.bgImage, DimenUtils.dp2px(context, 10));
                        } else {
                            ImageLoader.loadImageUrl(context, dayMessageBg.getImage(), dayMsgHolder.bgImage, DimenUtils.dp2px(context, 10));
                        }

                    } else {
                        ImageLoader.loadImageRes(context, R.mipmap.day_msg_bg, dayMsgHolder.bgImage, DimenUtils.dp2px(context, 10));
                    }
                }
            }
        }
    }

    /**
     * 刷新时辰吉凶
     */
    public void refreshShichen() {
        // Only updates an inner adapter that already exists. If the card was never bound with
        // data, it waits for a full bind.
        boolean flag = false;
        int shichenPos = 0;
        for (int i = 0; i < itemTypes.size(); i++) {
            if (itemTypes.get(i) == TYPE_SHICHEN) {
                flag = true;
                shichenPos = i;
            }
        }

        if(flag) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            //获取第一个可见view的位置
            int firstItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
            //获取最后一个可见view的位置
            int lastItemPosition = linearLayoutManager.findLastVisibleItemPosition();

            if (shichenPos >= firstItemPosition && shichenPos <= lastItemPosition) {
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(shichenPos);
                // Besides the visibility and type checks, hour data must be present before
                // anything is touched.
                if (holder != null && holder instanceof ShichenHolder && shichenInfo != null) {
                    ShichenHolder shichenHolder = (ShichenHolder) holder;

                    if (shichenHolder.recyclerView.getAdapter() != null) {
                        CommonAdapter shichenAdapter = (CommonAdapter) shichenHolder.recyclerView.getAdapter();
                        shichenAdapter.setData(shichenInfo.getJx());
                        shichenAdapter.notifyDataSetChanged();
                    }

                    // From here on, the steps are the same as the hour branch of onBindViewHolder.
                    int shichenPosition = shichenInfo.getShichenPosition();
                    if(shichenPosition >= 0){
                        String list = shichenInfo.getShichen_ganzhi().get(shichenPosition);

                        AlmanacCurrentShiChenYJ.Item item = shichenInfo.getAlmanacCurrentShiChenYJ().getList().get(shichenPosition);
                        shichenHolder.shichenContent.setText(String.format("%1$s\u65f6(%2$s) \u51b2%3$s %4$s", list,
                                shichenInfo.getShichenHour().get(shichenPosition), item.getShengxiao_chong(), item.getSha_fangwei()));

                        shichenHolder.shichen.setText(String.format("%1$s\u65f6", list));
                        shichenHolder.shichenWuxing.setText(shichenInfo.getWuxing().get(shichenPosition));

                        String dd = list.substring(1, 2);
                        for (int i = 0; i < LunarCalendar.dizhiNames.length; i++) {
                            if (dd.equals(LunarCalendar.dizhiNames[i])) {
                                shichenHolder.shichenPosition.setText(LunarCalendar.shichenPositions[i]);
                                break;
                            }
                        }
                        shichenHolder.yangshengShichen.setText(String.format("%1$s\u65f6\u517b\u751f", dd));

                        YangshenBean yangshenBean = shichenInfo.getYangshengMap().get(dd);
                        shichenHolder.danglingQiguan.setText(String.format("\u5f53\u4ee4\u5668\u5b98:%1$s", yangshenBean.getQiguan()));
                        shichenHolder.shichenYi.setText(yangshenBean.getYi());
                        shichenHolder.shichenJi.setText(yangshenBean.getJi());
                    }
                }
            }
        }

    }

    /**
     * 刷新五行查询
     */
    public void refreshWuxing() {
        // Rebinds only the day-info card, and only when it is visible and the day almanac has been
        // set.
        boolean flag = false;
        int wuxingPos = 0;
        for (int i = 0; i < itemTypes.size(); i++) {
            if (itemTypes.get(i) == TYPE_TODAY_INFO) {
                flag = true;
                wuxingPos = i;
            }
        }

        if(flag) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            //获取第一个可见view的位置
            int firstItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
            //获取最后一个可见view的位置
            int lastItemPosition = linearLayoutManager.findLastVisibleItemPosition();

            if (wuxingPos >= firstItemPosition && wuxingPos <= lastItemPosition) {
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(wuxingPos);
                if (holder != null && holder instanceof DayInfoHolder) {
                    if(dayAlmanac != null) {
                        bindWuxing((DayInfoHolder) holder);
                    }
                }
            }
        }

    }

    /**
     * The first character of the subtitle and of the content fill the first two lines. Both
     * characters plus the title form the third line, and the link and source getters fill the last
     * two. Any exception stops the remaining setText calls and is ignored, so lines already set
     * stay as they are.
     */
    private void bindWuxing(DayInfoHolder holder) {
        try {
            String rizhuTg = dayAlmanac.getSubtitle().substring(0, 1);
            String rizhuDz = dayAlmanac.getContent().substring(0, 1);
            holder.rizhuTg.setText(String.format("\u65e5\u67f1\u5929\u5e72: %1$s", rizhuTg));
            holder.rizhuDz.setText(String.format("\u65e5\u67f1\u5730\u652f: %1$s", rizhuDz));
            holder.nayinWuxing.setText(String.format("\u7eb3\u97f3\u4e94\u884c: %1$s%2$s%3$s", rizhuTg, rizhuDz, dayAlmanac.getTitle()));
            holder.xingyunShengxiao.setText(String.format("\u5e78\u8fd0\u751f\u8096: %1$s", dayAlmanac.getLink()));
            holder.xingsu.setText(String.format("\u4e8c\u5341\u516b\u661f\u5bbf: %1$s", dayAlmanac.getSource()));
        } catch (Exception e) {
        }
    }

    /**
     * popupwindow
     */
    private class PopupMenuClickListener implements View.OnClickListener {
        /**
         * The content view and its two button listeners are created only on the first click. Every
         * click then builds a new window around that same view, offset by minus 40dp horizontally
         * and minus 10dp vertically from the tapped icon.
         */
        @Override
        public void onClick(View v) {
            if (popupContentView == null) {
                popupContentView = inflater.inflate(R.layout.layout_home_window, null);

                TextView tvModuleManager = popupContentView.findViewById(R.id.tv_module_manager);
                TextView tvCancel = popupContentView.findViewById(R.id.tv_cancel);

                tvModuleManager.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }

                        context.startActivity(new Intent(context, ModuleManagerActivity.class));
                    }
                });

                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                    }
                });
            }

            // The field is replaced with the newly shown window, so both buttons dismiss the
            // latest one.
            popupWindow = new CustomPopWindow.PopupWindowBuilder(context).setContentView(popupContentView)
                    .build().showAsDropDown(v, -DimenUtils.dp2px(context, 40), -DimenUtils.dp2px(context, 10));
        }
    }

    /**
     * 时辰吉凶
     */
    private class ShichenAdapter extends CommonAdapter<String> {
        public ShichenAdapter(Context context, int layoutId, List<String> datas) {
            super(context, layoutId, datas);
        }

        /**
         * Each cell's label is the character at index 1 of the ganzhi entry at the same position,
         * and its text is the item string. Both branches set the background and colours because
         * cell views are recycled. Without the else branch, a stale highlight would remain on a
         * reused cell.
         */
        @Override
        protected void convert(ViewHolder holder, String item, int position) {
            TextView tvShichen = holder.getView(R.id.tv_shichen);
            TextView tvShichenJx = holder.getView(R.id.tv_shichen_jx);

            tvShichen.setText(shichenInfo.getShichen_ganzhi().get(position).substring(1, 2));
            tvShichenJx.setText(item);

            View layoutShichen = holder.getView(R.id.layout_shichen);
            // Compared with the index stored in shichenInfo, which ShichenItemClickListener
            // updates on every tap.
            if (shichenInfo.getShichenPosition() == position) {
                layoutShichen.setBackgroundResource(R.drawable.shape_home_shichen_selected);

                tvShichen.setTextColor(context.getResources().getColor(R.color.c_common_red));
                tvShichenJx.setTextColor(context.getResources().getColor(R.color.c_common_red));
            } else {
                layoutShichen.setBackground(null);

                tvShichen.setTextColor(context.getResources().getColor(R.color.c_global_color));
                tvShichenJx.setTextColor(context.getResources().getColor(R.color.c_global_color));
            }
        }
    }

    /**
     * Handles a tap on one hour cell of the inner grid.
     */
    private class ShichenItemClickListener implements OnItemClickListener {
        private CommonAdapter shichenAdapter;

        public ShichenItemClickListener(CommonAdapter adapter) {
            shichenAdapter = adapter;
        }

        @Override
        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            // Selecting a cell changes the shared index that both the cell highlight and the
            // card's detail texts read.
            shichenInfo.setShichenPosition(position);

            // Redraws the cells so the highlight moves to the tapped cell.
            shichenAdapter.notifyDataSetChanged();

            // Rebinds the whole outer list so the hour card's detail texts follow the new index.
            notifyDataSetChanged();
        }

        @Override
        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
            // Returning false leaves long clicks unconsumed.
            return false;
        }
    }

    /**
     * 节日放假
     */
    private class JiejiariAdapter extends CommonAdapter<JiejiariBean> {
        public JiejiariAdapter(Context context, int layoutId, List<JiejiariBean> datas) {
            super(context, layoutId, datas);
        }

        /**
         * The date string d is parsed with the pattern yyyy-MM-dd, and the shared calendar is set
         * to it to find the weekday.
         */
        @Override
        protected void convert(ViewHolder holder, JiejiariBean item, int position) {
            TextView tvFangjiaDays = holder.getView(R.id.tv_fangjia_days);
            TextView tvFangjiaTime = holder.getView(R.id.tv_fangjia_time);
            View lineDivide = holder.getView(R.id.view_line);

            holder.setText(R.id.tv_jieri_name, item.getTitle());
            long stamp = DateNames.parseToMillis(item.getD(), "yyyy-MM-dd");
            String stampText = DateNames.formatDate(stamp, "yyyy\u5e74MM\u6708dd\u65e5");

            calendar.setTimeInMillis(stamp);
            long nowStamp = System.currentTimeMillis();
            // A day is 86,400,000 ms. Past dates use the floored difference, and future dates add
            // 1. A holiday 30 hours ahead gives 30/24 = 1, plus 1, so 2. A date 6 hours in the
            // past gives 0, which shows the same-day text.
            long days = nowStamp > stamp ? ((nowStamp - stamp) / (24 * 3600 * 1000)) : ((stamp - nowStamp) / (24 * 3600 * 1000) + 1);
            // Only a date up to 24 hours in the past reaches 0. A moment equal to now takes the
            // second branch and gives 1.
            if (days == 0) {
                holder.setText(R.id.tv_day_left, "\u4eca\u5929");
            } else {
                holder.setText(R.id.tv_day_left, String.format("\u8fd8\u6709%1$s\u5929", "" + days));
            }

            holder.setText(R.id.tv_jieri_time, stampText + " " + DateNames.getWeekText(calendar.get(Calendar.DAY_OF_WEEK)));

            // The leave span is shown only when both start and end are present; otherwise both
            // views are hidden.
            if (!TextUtils.isEmpty(item.getStart_time()) && !TextUtils.isEmpty(item.getEnd_time())) {
                long startTime = DateNames.parseToMillis(item.getStart_time(), "yyyy-MM-dd");
                String startTimeText = DateNames.formatDate(startTime, "MM\u6708dd\u65e5");
                long endTime = DateNames.parseToMillis(item.getEnd_time(), "yyyy-MM-dd");
                String endTimeText = DateNames.formatDate(endTime, "MM\u6708dd\u65e5");
                // Counts inclusively: an end exactly three days after the start gives 3 + 1 = 4
                // days.
                long fangjiaDays = (endTime - startTime) / (24 * 3600 * 1000) + 1;
                ViewUtils.showViews(tvFangjiaDays, tvFangjiaTime);
                tvFangjiaDays.setText(String.format("%1$s\u5929\u5047", fangjiaDays + ""));
                tvFangjiaTime.setText(startTimeText + "~" + endTimeText);
            } else {
                ViewUtils.hideViews(tvFangjiaDays, tvFangjiaTime);
            }

            // The last row makes its divider invisible rather than removing it, so the row keeps
            // its height.
            if (jiejiariList.size() - 1 == position) {
                ViewUtils.makeViewsInvisible(lineDivide);
            } else {
                ViewUtils.showViews(lineDivide);
            }
        }
    }
}
