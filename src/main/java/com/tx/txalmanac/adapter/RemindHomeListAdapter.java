/*
 * Shows AlarmBean reminders in a home-screen RecyclerView using one reminder row layout, plus a
 * single add row when the list is empty and displayMode is neither 1 nor 2. Each row shows the
 * title, the time, an icon chosen by the bean's type, and a date line whose content depends on
 * displayMode. onCreateViewHolder attaches click and long-click listeners once per holder. Those
 * listeners read the bean that onBindViewHolder stored in the item view's tag. A click opens a
 * detail screen chosen by type, and a long click is forwarded to itemLongClickListener.
 */
package com.tx.txalmanac.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tx.txalmanac.activity.AddBianqianActivity;
import com.tx.txalmanac.activity.BeiwangluDetailActivity;
import com.tx.txalmanac.activity.ScheduleDetailActivity;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.callback.AlarmListener;
import com.tx.txalmanac.callback.ResultListener;
import com.dh.commonutilslib.ViewUtils;
import com.updrv.po.lifecalendar.R;

import java.util.Calendar;
import java.util.List;

public class RemindHomeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type ids returned by getItemViewType and switched on when holders are created and
     * bound.
     */
    private final int typeAdd = 0;
    private final int typeAlarm = 1;
    private List<AlarmBean>   alarms;
    Context                   context;
    ResultListener            itemLongClickListener;
    private int todayYear;
    private int todayMonth;
    private int todayDay;
    /**
     * One Calendar reused across binds; each row sets it from the bean's createTime before reading
     * fields.
     */
    private Calendar calendar;
    /**
     * Mode 1 shows a repeat list or a full date, mode 2 hides the date line, and any other value
     * shows the full date and allows the add row.
     */
    private int displayMode;
    private AlarmListener alarmSwitchListener;
    /**
     * Passed to AddBianqianActivity when the add row is clicked.
     */
    int fromType;

    public RemindHomeListAdapter(Context context) {
        this.context = context;
        calendar = Calendar.getInstance();
        todayYear = calendar.get(Calendar.YEAR);
        todayMonth = calendar.get(Calendar.MONTH) + 1;
        todayDay = calendar.get(Calendar.DAY_OF_MONTH);
    }

    public void setAlarmSwitchListener(AlarmListener alarmSwitchListener) {
        this.alarmSwitchListener = alarmSwitchListener;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    /**
     * Stores the reference without notifying, so the caller must refresh the adapter afterwards.
     */
    public void setAlarms(List<AlarmBean> alarms) {
        this.alarms = alarms;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // The holder stays null for any other viewType, but getItemViewType only returns these
        // two.
        switch (viewType) {
            case typeAdd:
                holder = new HomeAddHolder(LayoutInflater.from(context).inflate(R.layout.item_remind_common_add, parent, false));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The cast requires the context to be an Activity, otherwise a
                        // ClassCastException is thrown.
                        AddBianqianActivity.startForType((Activity) context, fromType, 43);
                    }
                });
                break;
            case typeAlarm:
                holder = new TimeRemindHolder(
                        LayoutInflater.from(context).inflate(R.layout.item_sub_remind_home, parent, false));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The bean comes from the tag set in onBindViewHolder, so a recycled
                        // holder opens the item it currently shows.
                        AlarmBean alarmBean = (AlarmBean) v.getTag(R.id.itemView_tag);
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
                        // Consumes the long press even with no listener, so no click is delivered
                        // after it.
                        return true;
                    }
                });
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case typeAlarm:
                TimeRemindHolder timeRemindHolder = (TimeRemindHolder) holder;
                AlarmBean alarmBean = alarms.get(position);
                timeRemindHolder.itemView.setTag(R.id.itemView_tag, alarmBean);
                long createTime = alarmBean.getCreateTime();
                // The date parts and the time are all read from the same createTime.
                calendar.setTimeInMillis(createTime);
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH) + 1;
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);

                timeRemindHolder.titleText.setText(alarmBean.getTitle());

                if (displayMode == 1) {
                    ViewUtils.show(timeRemindHolder.dateText);
                    // In mode 1, type 4 shows its comma-separated repeat list joined by spaces, so
                    // "a,b" becomes "a b"; a null or empty list shows "不重复".
                    if (alarmBean.getType() == 4) {
                        String repeat = alarmBean.getRepeat();
                        if (!TextUtils.isEmpty(repeat)) {
                            String[] split = repeat.split(",");
                            StringBuilder sb = new StringBuilder();
                            for (int i = 0; i < split.length; i++) {
                                sb.append(split[i]);
                                if (i != split.length - 1) {
                                    sb.append(" ");
                                }
                            }
                            timeRemindHolder.dateText.setText(sb.toString());
                        } else {
                            timeRemindHolder.dateText.setText("不重复");
                        }
                    } else {
                        // The year is unpadded and the month and day are padded to two digits,
                        // separated by dashes.
                        String dateStr = String.format("%1$d-%2$02d-%3$02d", year, month, day);
                        timeRemindHolder.dateText.setText(dateStr);
                    }
                } else if (displayMode == 2) {
                    // Mode 2 hides the date line, so only the time is shown.
                    ViewUtils.hide(timeRemindHolder.dateText);
                } else {
                    ViewUtils.show(timeRemindHolder.dateText);
                    String dateStr = String.format("%1$d-%2$02d-%3$02d", year, month, day);
                    timeRemindHolder.dateText.setText(dateStr);
                }
                // Always shown; for example 9:30 becomes "09:30".
                String hourStr = String.format("%1$02d:%2$02d", hour, minute);
                timeRemindHolder.hourText.setText(hourStr);
                // Types 6, 4, 5 and 2 each have their own icon; every other type uses the default
                // icon.
                if (alarmBean.getType() == 6) {
                    timeRemindHolder.iconView.setImageResource(R.mipmap.icon_home_beiwanglu);
                } else if (alarmBean.getType() == 4) {
                    timeRemindHolder.iconView.setImageResource(R.mipmap.icon_home_alarm);
                } else if (alarmBean.getType() == 5) {
                    timeRemindHolder.iconView.setImageResource(R.mipmap.icon_home_birthday);
                } else if (alarmBean.getType() == 2) {
                    timeRemindHolder.iconView.setImageResource(R.mipmap.icon_home_jinianri);
                } else {
                    timeRemindHolder.iconView.setImageResource(R.mipmap.icon_home_richeng);
                }

                // Hides the divider under the last row only.
                if (position == alarms.size() - 1) {
                    ViewUtils.hide(timeRemindHolder.dividerView);
                } else {
                    ViewUtils.show(timeRemindHolder.dividerView);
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
        // In modes 1 and 2 every position is a reminder row; with an empty list getItemCount is 0,
        // so no add row appears.
        return (displayMode == 1 || displayMode == 2) ? typeAlarm
                : (alarms == null || alarms.size() == 0) ? typeAdd : typeAlarm;
    }

}
