/*
 * Drives the reminder screen: one RecyclerView showing a shortcut header, then a title row and a
 * nested list for each of five categories (schedule, memo, birthday, anniversary, clock), then a
 * bottom row. The five lists live here; bulk setters replace them, while handleAlarm routes single
 * add, edit and delete events by AlarmBean type code to the matching list, keeps it sorted by
 * remind time and refreshes. When all five lists are empty, the screen collapses to the header
 * plus one empty row. Header and title clicks open AddBianqianActivity for the chosen category.
 */
package com.tx.txalmanac.adapter;

import android.content.Intent;
import com.tx.txalmanac.activity.AddBianqianActivity;
import com.tx.txalmanac.activity.BianqianListActivity;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dh.commonutilslib.ViewUtils;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.enums.RemindHandleType;
import com.tx.txalmanac.callback.AlarmListener;
import com.tx.txalmanac.callback.ResultListener;
import com.updrv.po.lifecalendar.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RemindAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Package-private so the static click listener classes can reach it through their adapter
     * field; they cast it to Activity, which throws ClassCastException for any other Context.
     */
    Context context;
    private LayoutInflater inflater;
    /**
     * These view type ids double as row positions when any list is non-empty: a list constant N is
     * the row of that category's nested list, and N - 1 is its title row (schedule 1/2, memo 3/4,
     * birthday 5/6, anniversary 7/8, clock 9/10, bottom 11). getItemViewType only returns
     * headerViewType, emptyViewType, anniversaryTitleViewType for every title, clockListViewType
     * for every list and clockTitleViewType for the bottom row; the other names serve only as
     * positions. They must stay compile-time constants because switch cases use them.
     */
    private final int headerViewType = 0;
    private final int emptyViewType = 1;
    private final int scheduleListViewType = 2;
    private final int memoTitleViewType = 3;
    private final int memoListViewType = 4;
    private final int birthdayTitleViewType = 5;
    private final int birthdayListViewType = 6;
    private final int anniversaryTitleViewType = 7;
    private final int anniversaryListViewType = 8;
    private final int clockTitleViewType = 9;
    private final int clockListViewType = 10;
    /**
     * Handed to each nested RemindCommonListAdapter only when it is first created, so set both
     * listeners before the first bind; later binds reuse the nested adapter without setting them
     * again.
     */
    private AlarmListener editListener;
    /**
     * Given to the nested adapters as their item long-click listener.
     */
    private ResultListener selectListener;

    /**
     * The adapter owns these five lists and never swaps them out, only clears and refills them, so
     * references returned by the getters stay live.
     */
    private List<AlarmBean> scheduleAlarms = new ArrayList<>();// 日程集合
    private List<AlarmBean> memoAlarms = new ArrayList<>();// 备忘录集合
    private List<AlarmBean> birthdayAlarms = new ArrayList<>();// 生日集合
    private List<AlarmBean> anniversaryAlarms = new ArrayList<>();// 纪念日集合
    private List<AlarmBean> clockAlarms = new ArrayList<>();// 闹钟集合

    /**
     * Caches one LayoutInflater from the given context for all row inflation.
     */
    public RemindAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setEditListener(AlarmListener editListener) {
        this.editListener = editListener;

    }

    public void setSelectListener(ResultListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * 更新备忘录数据
     *
     * @param alarmBean
     * @param type
     */
    public void handleAlarm(AlarmBean alarmBean, int type) {
        // Type codes: 1 schedule, 6 memo, 2 anniversary, 5 birthday, 4 clock, the same codes used
        // for the nested adapters and the AddBianqianActivity calls below. Any other type code, or
        // a handle type other than ADD, EDIT or DELETE, changes nothing and triggers no refresh.
        if (alarmBean.getType() == 1) {
            if (type == RemindHandleType.ADD.getType()) {
                addAlarm(alarmBean, scheduleAlarms);
            } else if (type == RemindHandleType.EDIT.getType()) {
                replaceAlarm(alarmBean, scheduleAlarms);
            } else if (type == RemindHandleType.DELETE.getType()) {
                removeAlarm(alarmBean, scheduleAlarms);
            }
        } else if (alarmBean.getType() == 6) {
            if (type == RemindHandleType.ADD.getType()) {
                addAlarm(alarmBean, memoAlarms);
            } else if (type == RemindHandleType.EDIT.getType()) {
                replaceAlarm(alarmBean, memoAlarms);
            } else if (type == RemindHandleType.DELETE.getType()) {
                removeAlarm(alarmBean, memoAlarms);
            }
        } else if (alarmBean.getType() == 2) {
            if (type == RemindHandleType.ADD.getType()) {
                addAlarm(alarmBean, anniversaryAlarms);
            } else if (type == RemindHandleType.EDIT.getType()) {
                replaceAlarm(alarmBean, anniversaryAlarms);
            } else if (type == RemindHandleType.DELETE.getType()) {
                removeAlarm(alarmBean, anniversaryAlarms);
            }
        } else if (alarmBean.getType() == 5) {
            if (type == RemindHandleType.ADD.getType()) {
                addAlarm(alarmBean, birthdayAlarms);
            } else if (type == RemindHandleType.EDIT.getType()) {
                replaceAlarm(alarmBean, birthdayAlarms);
            } else if (type == RemindHandleType.DELETE.getType()) {
                removeAlarm(alarmBean, birthdayAlarms);
            }
        } else if (alarmBean.getType() == 4) {
            if (type == RemindHandleType.ADD.getType()) {
                addAlarm(alarmBean, clockAlarms);
            } else if (type == RemindHandleType.EDIT.getType()) {
                replaceAlarm(alarmBean, clockAlarms);
            } else if (type == RemindHandleType.DELETE.getType()) {
                removeAlarm(alarmBean, clockAlarms);
            }
        }
    }

    /**
     * 替换备忘录
     *
     * @param bean
     * @param list
     */
    private void replaceAlarm(AlarmBean bean, List<AlarmBean> list) {
        // Matches on getId and stops at the first hit. The old entry is removed and the new bean
        // is appended after taking over the old server id, local id and uid, so an edited bean
        // keeps its identity even if it arrived without those fields.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId() == bean.getId()) {
                AlarmBean remove = list.remove(i);
                // 更新服务器ID
                bean.setServerAlarmId(remove.getServerAlarmId());
                bean.setId(remove.getId());
                bean.setUid(remove.getUid());
                list.add(bean);
                break;
            }
        }
        // 按照时间重新排序
        Collections.sort(list, new ReplaceRemindTimeComparator(this));
        // The sort above and this refresh run even when no id matched; in that case the bean is
        // not inserted and the list is only re-sorted.
        notifyDataSetChanged();
    }

    /**
     * Appends, then sorts by ascending remind time. Collections.sort is stable, so a new bean
     * whose time equals existing ones lands after them: times 5 and 9 plus a new 5 give 5, 5
     * (new), 9.
     */
    private void addAlarm(AlarmBean bean, List<AlarmBean> list) {
        list.add(bean);
        Collections.sort(list, new AddRemindTimeComparator(this));
        notifyDataSetChanged();
    }

    /**
     * Removes only the first entry with a matching id, and refreshes only when one was found; no
     * match leaves the list and the screen untouched.
     */
    public void removeAlarm(AlarmBean bean, List<AlarmBean> list) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId() == bean.getId()) {
                list.remove(i);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Copies the entries into the adapter's own list instead of keeping the caller's list, and a
     * null argument makes addAll throw NullPointerException. Like the other setters, it posts no
     * refresh, so notifyDataSetChanged must follow.
     */
    public void setScheduleAlarms(List<AlarmBean> scheduleAlarms) {
        this.scheduleAlarms.clear();
        this.scheduleAlarms.addAll(scheduleAlarms);
    }

    /**
     * Returns the live internal list, not a copy; changes made through it show up on the next bind
     * but post no refresh by themselves.
     */
    public List<AlarmBean> getScheduleAlarms() {
        return scheduleAlarms;
    }

    public void setBirthdayAlarms(List<AlarmBean> birthdayAlarms) {
        this.birthdayAlarms.clear();
        this.birthdayAlarms.addAll(birthdayAlarms);
    }

    public List<AlarmBean> getBirthdayAlarms() {
        return birthdayAlarms;
    }

    public void setMemoAlarms(List<AlarmBean> memoAlarms) {
        this.memoAlarms.clear();
        this.memoAlarms.addAll(memoAlarms);
    }

    public List<AlarmBean> getMemoAlarms() {
        return memoAlarms;
    }

    public void setAnniversaryAlarms(List<AlarmBean> anniversaryAlarms) {
        this.anniversaryAlarms.clear();
        this.anniversaryAlarms.addAll(anniversaryAlarms);
    }

    public List<AlarmBean> getAnniversaryAlarms() {
        return anniversaryAlarms;
    }

    public void setClockAlarms(List<AlarmBean> clockAlarms) {
        this.clockAlarms.clear();
        this.clockAlarms.addAll(clockAlarms);
    }

    public List<AlarmBean> getClockAlarms() {
        return clockAlarms;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View contentView;
        switch (viewType) {
            case headerViewType:
                contentView = inflater.inflate(R.layout.item_remind_header, parent, false);
                holder = new ShortcutGridHolder(contentView);
                ShortcutGridHolder shortcutGridHolder = (ShortcutGridHolder) holder;
                // Header shortcuts are wired once per created holder; each opens
                // AddBianqianActivity for one category code (6 memo, 2 anniversary, 4 clock, 5
                // birthday, 1 schedule).
                shortcutGridHolder.noteLayout.setOnClickListener(new NoteShortcutClick(this));
                shortcutGridHolder.anniversaryLayout.setOnClickListener(new AnniversaryShortcutClick(this));
                shortcutGridHolder.alarmLayout.setOnClickListener(new ClockShortcutClick(this));
                shortcutGridHolder.birthdayLayout.setOnClickListener(new BirthdayShortcutClick(this));
                shortcutGridHolder.scheduleLayout.setOnClickListener(new ScheduleShortcutClick(this));
                break;
            case emptyViewType:
                contentView = inflater.inflate(R.layout.item_remind_empty, parent, false);
                holder = new EmptyHolder(contentView);
                break;
            case clockListViewType:// 列表
                contentView = inflater.inflate(R.layout.item_common_list, parent, false);
                holder = new NestedListHolder(contentView);
                NestedListHolder nestedListHolder = (NestedListHolder) holder;
                // The layout manager is attached here, but the nested adapter is attached in
                // onBindViewHolder, once the row's category is known from its position.
                nestedListHolder.recyclerView.setLayoutManager(new LinearLayoutManager(context));
                break;
            case anniversaryTitleViewType:// 标题
                contentView = inflater.inflate(R.layout.item_remind_title, parent, false);
                // One TitleAddIconClick serves every title row; it picks the category from the
                // position stored in the icon's tag during binding.
                holder = new RemindAddHolder(contentView);
                ((RemindAddHolder) holder).addIcon.setOnClickListener(new TitleAddIconClick(this));
                break;
            case clockTitleViewType:// 底部
                contentView = inflater.inflate(R.layout.item_remind_bottom, parent, false);
                holder = new BottomHolder(contentView);
                break;
        }
        return holder;
    }

    /**
     * 更新+图标显隐状态
     *
     * @param addIcon
     * @param list
     */
    private void updateVisibility(ImageView addIcon, List<AlarmBean> list) {
        // The add icon appears only when the category already has entries; an empty or null list
        // hands it to ViewUtils.makeViewsInvisible instead.
        if (list != null && list.size() != 0) {
            ViewUtils.showViews(addIcon);
        } else {
            ViewUtils.makeViewsInvisible(addIcon);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // For list rows the inner switch keys on the row position, whose values coincide with the
        // list constants: 2 schedule, 4 memo, 6 birthday, 8 anniversary, 10 clock.
        switch (getItemViewType(position)) {
            case clockListViewType:// 列表
                switch (position) {
                    case scheduleListViewType:// 日程列表
                        NestedListHolder nestedListHolder = (NestedListHolder) holder;
                        // A holder can be recycled across list rows, so the nested adapter is
                        // created once per holder and its listeners are set only then; on reuse it
                        // is given this row's list and category code, because it may last have
                        // shown another category.
                        if (nestedListHolder.recyclerView.getAdapter() == null) {
                            RemindCommonListAdapter adapter = new RemindCommonListAdapter(context, 1);
                            adapter.setItemLongClickListener(selectListener);
                            adapter.setAlarmSwitchListener(editListener);
                            adapter.setAlarms(scheduleAlarms);
                            nestedListHolder.recyclerView.setAdapter(adapter);
                        } else {
                            RemindCommonListAdapter adapter = (RemindCommonListAdapter)
                                    nestedListHolder.recyclerView.getAdapter();
                            // Refills and refreshes the existing nested adapter instead of
                            // building a new one.
                            adapter.setAlarms(scheduleAlarms);
                            adapter.setFromType(1);
                            adapter.notifyDataSetChanged();
                        }
                        break;
                    case birthdayListViewType:// 生日列表
                        NestedListHolder nestedListHolder2 = (NestedListHolder) holder;
                        if (nestedListHolder2.recyclerView.getAdapter() == null) {
                            // Birthday rows use code 5; the same create-or-refill pattern repeats
                            // for each category with its own code (memo 6, anniversary 2, clock
                            // 4).
                            RemindCommonListAdapter adapter = new RemindCommonListAdapter(context, 5);
                            adapter.setAlarms(birthdayAlarms);
                            adapter.setAlarmSwitchListener(editListener);
                            adapter.setItemLongClickListener(selectListener);
                            nestedListHolder2.recyclerView.setAdapter(adapter);
                        } else {
                            RemindCommonListAdapter adapter = (RemindCommonListAdapter)
                                    nestedListHolder2.recyclerView.getAdapter();
                            adapter.setAlarms(birthdayAlarms);
                            adapter.setFromType(5);
                            adapter.notifyDataSetChanged();
                        }
                        break;
                    case memoListViewType:// 备忘录列表
                        NestedListHolder nestedListHolder3 = (NestedListHolder) holder;
                        if (nestedListHolder3.recyclerView.getAdapter() == null) {
                            RemindCommonListAdapter adapter = new RemindCommonListAdapter(context, 6);
                            adapter.setAlarms(memoAlarms);
                            adapter.setAlarmSwitchListener(editListener);
                            adapter.setItemLongClickListener(selectListener);
                            nestedListHolder3.recyclerView.setAdapter(adapter);
                        } else {
                            RemindCommonListAdapter adapter = (RemindCommonListAdapter)
                                    nestedListHolder3.recyclerView.getAdapter();
                            adapter.setAlarms(memoAlarms);
                            adapter.setFromType(6);
                            adapter.notifyDataSetChanged();
                        }
                        break;
                    case anniversaryListViewType:// 纪念日列表
                        NestedListHolder nestedListHolder4 = (NestedListHolder) holder;
                        if (nestedListHolder4.recyclerView.getAdapter() == null) {
                            RemindCommonListAdapter adapter = new RemindCommonListAdapter(context, 2);
                            adapter.setAlarms(anniversaryAlarms);
                            adapter.setAlarmSwitchListener(editListener);
                            adapter.setItemLongClickListener(selectListener);
                            nestedListHolder4.recyclerView.setAdapter(adapter);
                        } else {
                            RemindCommonListAdapter adapter = (RemindCommonListAdapter)
                                    nestedListHolder4.recyclerView.getAdapter();
                            adapter.setAlarms(anniversaryAlarms);
                            adapter.setFromType(2);
                            adapter.notifyDataSetChanged();
                        }
                        break;
                    case clockListViewType:// 闹钟列表
                        NestedListHolder nestedListHolder5 = (NestedListHolder) holder;
                        if (nestedListHolder5.recyclerView.getAdapter() == null) {
                            RemindCommonListAdapter adapter = new RemindCommonListAdapter(context, 4);
                            adapter.setAlarms(clockAlarms);
                            adapter.setAlarmSwitchListener(editListener);
                            adapter.setItemLongClickListener(selectListener);
                            nestedListHolder5.recyclerView.setAdapter(adapter);
                        } else {
                            RemindCommonListAdapter adapter = (RemindCommonListAdapter)
                                    nestedListHolder5.recyclerView.getAdapter();
                            adapter.setAlarms(clockAlarms);
                            adapter.setFromType(4);
                            adapter.notifyDataSetChanged();
                        }
                        break;
                }
                break;
            case anniversaryTitleViewType:// 标题
                RemindAddHolder remindAddHolder = (RemindAddHolder) holder;
                // The position is stored as the tag so TitleAddIconClick can map rows 1, 3, 5, 7
                // and 9 to a category.
                remindAddHolder.addIcon.setTag(position);
                // Clears any listener left over from a recycled memo title, so only the memo row,
                // which sets its own below, opens the notes list.
                remindAddHolder.titleText.setOnClickListener(null);
                switch (position) {
                    // Title rows sit one above their list: positions 1 schedule, 7 anniversary, 9
                    // clock, 3 memo, 5 birthday.
                    case scheduleListViewType - 1:// 日程标题的position
                        remindAddHolder.titleText.setText("日程");
                        updateVisibility(remindAddHolder.addIcon, scheduleAlarms);
                        break;
                    case anniversaryListViewType - 1:// 纪念日标题的position
                        remindAddHolder.titleText.setText("纪念日");
                        updateVisibility(remindAddHolder.addIcon, anniversaryAlarms);
                        break;
                    case clockListViewType - 1:// 闹钟标题的position
                        remindAddHolder.titleText.setText("闹钟");
                        updateVisibility(remindAddHolder.addIcon, clockAlarms);
                        break;
                    case memoListViewType - 1:// 备忘录标题的position
                        remindAddHolder.titleText.setText("备忘录");
                        // The memo title opens the notes list.
                        remindAddHolder.titleText.setOnClickListener(v -> context.startActivity(new Intent(context, BianqianListActivity.class)));
                        updateVisibility(remindAddHolder.addIcon, memoAlarms);
                        break;
                    case birthdayListViewType - 1:// 生日标题的position
                        remindAddHolder.titleText.setText("生日");
                        updateVisibility(remindAddHolder.addIcon, birthdayAlarms);
                        break;
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Empty mode shows 2 rows (header and placeholder); otherwise there are always 12 rows, 0
        // through 11, even for categories with no entries, whose title and nested list still
        // appear.
        return scheduleAlarms.size() == 0 && clockAlarms.size() == 0 && anniversaryAlarms.size() == 0
                && memoAlarms.size() == 0 && birthdayAlarms.size() == 0 ? 2 : 12;
    }

    @Override
    public int getItemViewType(int position) {
        // Uses the same emptiness test as getItemCount; if the two disagreed, positions would map
        // to the wrong row types.
        int type = headerViewType;
        if (scheduleAlarms.size() == 0 && clockAlarms.size() == 0 && anniversaryAlarms.size() == 0
                && memoAlarms.size() == 0 && birthdayAlarms.size() == 0) {
            // In empty mode, row 0 keeps headerViewType and row 1 becomes the empty placeholder.
            if (position != 0) {
                type = emptyViewType;
            }
        } else {
            switch (position) {
                case 0:
                    type = headerViewType;
                    break;
                case scheduleListViewType - 1:
                case anniversaryListViewType - 1:
                case clockListViewType - 1:
                case memoListViewType - 1:
                case birthdayListViewType - 1:
                    type = anniversaryTitleViewType;
                    break;
                case scheduleListViewType:
                case anniversaryListViewType:
                case clockListViewType:
                case memoListViewType:
                case birthdayListViewType:
                    // 6 + 4 = 10, which equals clockListViewType, the only list type
                    // onCreateViewHolder handles.
                    type = birthdayListViewType + memoListViewType;
                    break;
                // clockListViewType + 1 = 11 is the last row; it gets clockTitleViewType, which
                // onCreateViewHolder inflates as the bottom row.
                case clockListViewType + 1:
                    type = clockTitleViewType;
                    break;
            }
        }
        return type;
    }

    /**
     * Orders alarms by ascending remind time for replaceAlarm; the Comparator is raw, so compare
     * casts both arguments to AlarmBean.
     */
    static class ReplaceRemindTimeComparator implements Comparator {
        final RemindAdapter adapter;

        ReplaceRemindTimeComparator(RemindAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public int compare(Object o1, Object o2) {
            AlarmBean bean1 = (AlarmBean)o1;
            AlarmBean bean2 = (AlarmBean)o2;
            return this.compareByRemindTime(bean1, bean2);
        }

        // 按提醒时间升序比较
        public int compareByRemindTime(AlarmBean bean1, AlarmBean bean2) {
            // Long.compare avoids the overflow that subtracting two long times and narrowing to
            // int could cause; times 100 and 40 give a positive result, so 40 sorts first.
            return Long.compare(bean1.getRemindTime(), bean2.getRemindTime());
        }

    }

    /**
     * Same ascending remind-time order, used by addAlarm.
     */
    static class AddRemindTimeComparator implements Comparator {
        final RemindAdapter adapter;

        AddRemindTimeComparator(RemindAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public int compare(Object o1, Object o2) {
            AlarmBean bean1 = (AlarmBean)o1;
            AlarmBean bean2 = (AlarmBean)o2;
            return this.compareByRemindTime(bean1, bean2);
        }

        // 按提醒时间升序比较
        public int compareByRemindTime(AlarmBean bean1, AlarmBean bean2) {
            return Long.compare(bean1.getRemindTime(), bean2.getRemindTime());
        }

    }

    /**
     * Header shortcut for memo entries, code 6. Each shortcut class casts the adapter's context to
     * Activity for AddBianqianActivity.startForType and passes the same second value, 43, as every
     * other start call here.
     */
    static class NoteShortcutClick implements View.OnClickListener {
        final RemindAdapter adapter;

        NoteShortcutClick(RemindAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onClick(View view) {
            AddBianqianActivity.startForType((Activity)adapter.context, 6, 43);
        }

    }

    /**
     * Header shortcut for anniversary entries, code 2.
     */
    static class AnniversaryShortcutClick implements View.OnClickListener {
        final RemindAdapter adapter;

        AnniversaryShortcutClick(RemindAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onClick(View view) {
            AddBianqianActivity.startForType((Activity)adapter.context, 2, 43);
        }

    }

    /**
     * Header shortcut for clock entries, code 4.
     */
    static class ClockShortcutClick implements View.OnClickListener {
        final RemindAdapter adapter;

        ClockShortcutClick(RemindAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onClick(View view) {
            AddBianqianActivity.startForType((Activity)adapter.context, 4, 43);
        }

    }

    /**
     * Header shortcut for birthday entries, code 5.
     */
    static class BirthdayShortcutClick implements View.OnClickListener {
        final RemindAdapter adapter;

        BirthdayShortcutClick(RemindAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onClick(View view) {
            AddBianqianActivity.startForType((Activity)adapter.context, 5, 43);
        }

    }

    /**
     * Header shortcut for schedule entries, code 1.
     */
    static class ScheduleShortcutClick implements View.OnClickListener {
        final RemindAdapter adapter;

        ScheduleShortcutClick(RemindAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onClick(View view) {
            AddBianqianActivity.startForType((Activity)adapter.context, 1, 43);
        }

    }

    /**
     * Maps the title row position stored in the add icon's tag to a category code: 1→1 schedule,
     * 3→6 memo, 5→5 birthday, 7→2 anniversary, 9→4 clock.
     */
    static class TitleAddIconClick implements View.OnClickListener {
        final RemindAdapter adapter;

        TitleAddIconClick(RemindAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onClick(View view) {
            // The cast unboxes the Integer tag set in onBindViewHolder; a position outside these
            // five opens nothing.
            switch((int)view.getTag()) {
                case 1:
                    AddBianqianActivity.startForType((Activity)adapter.context, 1, 43);
                    break;
                case 3:
                    AddBianqianActivity.startForType((Activity)adapter.context, 6, 43);
                    break;
                case 5:
                    AddBianqianActivity.startForType((Activity)adapter.context, 5, 43);
                    break;
                case 7:
                    AddBianqianActivity.startForType((Activity)adapter.context, 2, 43);
                    break;
                case 9:
                    AddBianqianActivity.startForType((Activity)adapter.context, 4, 43);
            }

        }

    }
}
