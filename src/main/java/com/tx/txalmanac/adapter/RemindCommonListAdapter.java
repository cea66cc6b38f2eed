/*
 * Shows a list of AlarmBean reminders in a RecyclerView using three row layouts: an add row, an
 * alarm row with an on/off switch, and a schedule row with a date and weekday. getItemViewType
 * picks the layout from displayMode, fromType and each bean's type. onCreateViewHolder attaches
 * the click, long-click and switch listeners once per holder. onBindViewHolder stores the current
 * bean as view tags, so those listeners act on whichever item is bound at the time. Turning a
 * switch updates the bean, the database and the alarm schedule, then posts a RemindChangeEvent on
 * EventBus whose refresh flags depend on displayMode.
 */
package com.tx.txalmanac.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.suke.widget.SwitchButton;
import com.tx.txalmanac.activity.AddBianqianActivity;
import com.tx.txalmanac.activity.AlarmClockDetailActivity;
import com.tx.txalmanac.activity.BeiwangluDetailActivity;
import com.tx.txalmanac.activity.ScheduleDetailActivity;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.bean.RemindChangeEvent;
import com.tx.txalmanac.bean.RemindConfig;
import com.tx.txalmanac.callback.AlarmListener;
import com.tx.txalmanac.callback.ResultListener;
import com.tx.txalmanac.enums.RemindHandleType;
import com.tx.txalmanac.utils.AlarmHelper;
import com.tx.txalmanac.utils.AlmanacDbHelper;
import com.tx.txalmanac.utils.AudioPlayer;
import com.dh.commonutilslib.DateUtil;
import com.dh.commonutilslib.ViewUtils;
import com.updrv.po.lifecalendar.R;

import org.greenrobot.eventbus.EventBus;

import java.util.Calendar;
import java.util.List;

public class RemindCommonListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type ids that getItemViewType returns and that both onCreateViewHolder and
     * onBindViewHolder switch on.
     */
    private final int         typeAdd = 0;
    private final int         typeAlarm = 1;
    private final int         typeSchedule = 2;
    private List<AlarmBean>   alarms;
    Context                   context;
    /**
     * Today's date, set only in the constructors, with a 1-based month so it can be compared with
     * the month computed in onBindViewHolder.
     */
    private int todayYear;
    private int todayMonth;
    private int todayDay;
    /**
     * A single Calendar reused by every bind; each row overwrites its time before reading fields
     * from it.
     */
    private Calendar calendar;
    ResultListener            itemLongClickListener;
    /**
     * Values 1 and 2 choose layouts per item, hide the add row and set the event refresh flags;
     * any other value uses fromType and shows an add row when the list is empty.
     */
    int                       displayMode;
    AlarmListener alarmSwitchListener;

    /**
     * Passed to AddBianqianActivity and, outside modes 1 and 2, decides the layout for every row
     * (4 gives alarm rows, anything else gives schedule rows).
     */
    int fromType;

    /**
     * fromType stays 0 here, so outside modes 1 and 2 rows use the schedule layout until
     * setFromType is called.
     */
    public RemindCommonListAdapter(Context context) {
        this.context = context;
        calendar = Calendar.getInstance();
        todayYear = calendar.get(Calendar.YEAR);
        todayMonth = calendar.get(Calendar.MONTH) + 1;
        todayDay = calendar.get(Calendar.DAY_OF_MONTH);
    }

    public RemindCommonListAdapter(Context context, int fromType) {
        this.context = context;
        this.fromType = fromType;
        calendar = Calendar.getInstance();
        todayYear = calendar.get(Calendar.YEAR);
        todayMonth = calendar.get(Calendar.MONTH) + 1;
        todayDay = calendar.get(Calendar.DAY_OF_MONTH);
    }

    public void setAlarmSwitchListener(AlarmListener alarmSwitchListener) {
        this.alarmSwitchListener = alarmSwitchListener;
    }

    public void setItemLongClickListener(ResultListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    /**
     * Only stores the reference and calls no notify method, so the caller must refresh the adapter
     * after a change.
     */
    public void setAlarms(List<AlarmBean> alarms) {
        this.alarms = alarms;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any viewType other than the three handled, but getItemViewType only
        // returns those three.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case typeAdd:
                holder = new CommonAddHolder(LayoutInflater.from(context).inflate(R.layout.item_remind_common_add, parent, false));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The cast requires the adapter's context to be an Activity, otherwise a
                        // ClassCastException is thrown; fromType and 43 are passed through.
                        AddBianqianActivity.startForType((Activity) context, fromType, 43);
                    }
                });
                break;
            case typeAlarm:
                holder = new RemindSwitchHolder(
                        LayoutInflater.from(context).inflate(R.layout.item_remind_alarm, parent, false));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tag is set in onBindViewHolder, so this listener, created once per
                        // holder, reads the bean currently shown in the row.
                        AlarmBean alarmBean = (AlarmBean) v.getTag(R.id.itemView_tag);
                        Intent intent = new Intent(context, AlarmClockDetailActivity.class);
                        intent.putExtra("alarmBean", alarmBean);
                        context.startActivity(intent);
                    }
                });
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Returning true consumes the long press even with no listener, so no
                        // ordinary click follows it.
                        if (itemLongClickListener != null) {
                            itemLongClickListener.onItemLongClick(v);
                        }
                        return true;
                    }
                });
                ((RemindSwitchHolder) holder).switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(SwitchButton switchButton, boolean isChecked) {
                        // The switch tag is refreshed on every bind, so this is the bean of the
                        // row being toggled.
                        AlarmBean alarmBean = (AlarmBean) switchButton.getTag();
                        if (alarmSwitchListener != null) {
                            // The listener receives the new state as 1 or 0 before the bean's own
                            // isOpen field is updated.
                            alarmSwitchListener.onAlarmChanged(alarmBean, isChecked ? 1 : 0);
                        }
                        alarmBean.setIsOpen(isChecked ? 1 : 0);
                        if (isChecked) {
                            // Turning on recalculates the remind time from createTime with
                            // createNaozhong set, saves the bean, then schedules it with the given
                            // action string; the save comes before scheduling, so the stored
                            // record holds the new time.
                            RemindConfig remindConfig = new RemindConfig();
                            remindConfig.setCreateNaozhong(true);
                            AlarmHelper.calculateRemindTime(alarmBean, alarmBean.getCreateTime(), remindConfig);
                            AlmanacDbHelper.updateAlarm(alarmBean, alarmBean.getId());
                            AlarmHelper.scheduleWithAction(context, alarmBean, "com.tx.txalmanac_alarmclock");
                        } else {
                            // Turning off stops any audio playing for this id, cancels the
                            // scheduled alarm and writes isOpen 0 to the database.
                            AudioPlayer.getInstance(context).stopById(alarmBean.getId());
                            AlarmHelper.cancelAlarm(context, alarmBean);
                            AlmanacDbHelper.updateAlarmOpen(0, alarmBean.getId());
                        }
                        RemindChangeEvent remindChangeEvent = new RemindChangeEvent(alarmBean);
                        remindChangeEvent.setHandleType(RemindHandleType.EDIT.getType());
                        // Mode 1 asks only the calendar to refresh and mode 2 asks only home; any
                        // other mode clears only the remind-activity flag and leaves the other
                        // flags unchanged.
                        if (displayMode == 1) {
                            remindChangeEvent.setNeedChangeHome(false);
                            remindChangeEvent.setNeedChangeCalendar(true);
                        } else if (displayMode == 2) {
                            remindChangeEvent.setNeedChangeHome(true);
                            remindChangeEvent.setNeedChangeCalendar(false);
                        } else {
                            remindChangeEvent.setNeedChangeRemindActivity(false);
                        }
                        EventBus.getDefault().post(remindChangeEvent);
                    }
                });
                break;
            case typeSchedule:
                holder = new RemindItemHolder(
                        LayoutInflater.from(context).inflate(R.layout.item_remind_richeng, parent, false));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlarmBean alarmBean = (AlarmBean) v.getTag(R.id.itemView_tag);
                        // Type 6 opens the BeiwangluDetailActivity screen; every other type opens
                        // ScheduleDetailActivity.
                        if (alarmBean.getType() == 6) {
                            BeiwangluDetailActivity.start(context, alarmBean);
                        } else {
                            ScheduleDetailActivity.start(context, alarmBean);
                        }
                    }
                });
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (itemLongClickListener != null) {
                            itemLongClickListener.onItemLongClick(v);
                        }
                        return true;
                    }
                });
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Switches on getItemViewType rather than the holder class; the add row has no branch
        // because it has no data to bind.
        switch (getItemViewType(position)) {
            case typeAlarm:
                RemindSwitchHolder remindSwitchHolder = (RemindSwitchHolder) holder;
                AlarmBean alarmBean = alarms.get(position);
                // Only the hour and minute of createTime are shown, zero-padded, so 7:05 becomes
                // "07:05".
                calendar.setTimeInMillis(alarmBean.getCreateTime());
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                remindSwitchHolder.itemView.setTag(R.id.itemView_tag, alarmBean);
                String time = String.format("%1$02d:%2$02d", hour, minute);
                remindSwitchHolder.timeText.setText(time);
                if (alarmBean.getIsOpen() == 1) {
                    remindSwitchHolder.switchButton.setChecked(true);
                } else {
                    remindSwitchHolder.switchButton.setChecked(false);
                }
                StringBuilder sb = new StringBuilder();
                // The comma-separated repeat list is shown joined by spaces, so "a,b,c" becomes "a
                // b c"; an empty string gives a single empty part and an empty label.
                String[] wirds = alarmBean.getRepeat().split(",");
                for (int i = 0; i < wirds.length; i++) {
                    sb.append(wirds[i]);
                    if (i != wirds.length - 1) {
                        sb.append(" ");
                    }
                }
                remindSwitchHolder.weekText.setText(sb.toString());
                // Refreshed on every bind, because recycled holders keep the switch listener from
                // creation.
                remindSwitchHolder.switchButton.setTag(alarmBean);
                // The divider is hidden only under the last row.
                if (position == alarms.size() - 1) {
                    ViewUtils.hide(remindSwitchHolder.dividerView);
                } else {
                    ViewUtils.show(remindSwitchHolder.dividerView);
                }
                break;
            case typeSchedule:
                RemindItemHolder remindItemHolder = (RemindItemHolder) holder;
                alarmBean = alarms.get(position);
                remindItemHolder.itemView.setTag(R.id.itemView_tag, alarmBean);
                long createTime = alarmBean.getCreateTime();
                calendar.setTimeInMillis(createTime);
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH) + 1;
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                // Month and day are each padded to two digits, followed by 月 and 日.
                String timeToDay = String.format("%1$02d月%2$02d日", month, day);
                remindItemHolder.timeText.setText(timeToDay);

                // Shows "今天" when the year, month and day all match the stored today fields;
                // otherwise the weekday name from DAY_OF_WEEK.
                if (year == todayYear && month == todayMonth && day == todayDay) {
                    remindItemHolder.weekText.setText("今天");
                } else {
                    String week = DateUtil.getWeekName(calendar.get(Calendar.DAY_OF_WEEK));
                    remindItemHolder.weekText.setText(week);
                }
                // Falls back to the content when the title is null or empty.
                remindItemHolder.titleText.setText(TextUtils.isEmpty(alarmBean.getTitle()) ? alarmBean.getContent() : alarmBean.getTitle());
                // Type 6 always gets the gray icon; other types are gray only when isOpen is 0.
                if (alarmBean.getType() == 6) {
                    remindItemHolder.iconView.setImageResource(R.mipmap.remind_alarm_gray);
                } else {
                    if (alarmBean.getIsOpen() == 0) {
                        remindItemHolder.iconView.setImageResource(R.mipmap.remind_alarm_gray);
                    } else {
                        remindItemHolder.iconView.setImageResource(R.mipmap.remind_alarm);
                    }
                }
                if (position == alarms.size() - 1) {
                    ViewUtils.hide(remindItemHolder.dividerView);
                } else {
                    ViewUtils.show(remindItemHolder.dividerView);
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Modes 1 and 2 list only the reminders; otherwise an empty list shows a single add item
        return (displayMode == 1 || displayMode == 2) ? (alarms == null ? 0 : alarms.size())
                : (alarms == null || alarms.size() == 0) ? 1 : alarms.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Modes 1 and 2 pick the layout per item type; otherwise the adapter's type decides
        if (displayMode == 1 || displayMode == 2) {
            // Each bean decides its own layout: type 4 gives the alarm row and every other type
            // gives the schedule row.
            return (alarms.get(position).getType() == 4) ? typeAlarm : typeSchedule;
        }
        if (alarms == null || alarms.size() == 0) {
            return typeAdd;
        }
        // A non-empty list uses one layout for every row, chosen by fromType alone.
        return fromType == 4 ? typeAlarm : typeSchedule;
    }

}
