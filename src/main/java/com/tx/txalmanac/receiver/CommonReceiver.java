/*
 * Routes incoming broadcasts by action string. The three reminder kinds (schedule, birthday and
 * anniversary) each parse the bean with an @Expose-only Gson. Each then recomputes and saves the
 * next remind time, shows a notification, re-arms the alarm and posts an EDIT RemindChangeEvent on
 * the EventBus. The two alarm-clock actions forward the raw JSON to AlarmService. A notification
 * click rebuilds a MainActivity-plus-detail back stack. Because re-arming uses the alarm-clock
 * action, the next firing of a reminder goes to AlarmService rather than back into these reminder
 * handlers.
 */
package com.tx.txalmanac.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tx.txalmanac.activity.MainActivity;
import com.tx.txalmanac.activity.ScheduleDetailActivity;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.bean.RemindChangeEvent;
import com.tx.txalmanac.bean.RemindConfig;
import com.tx.txalmanac.enums.RemindHandleType;
import com.tx.txalmanac.service.AlarmService;
import com.tx.txalmanac.utils.AlarmHelper;
import com.tx.txalmanac.utils.AlmanacDbHelper;
import com.tx.txalmanac.utils.NotificationHelper;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CommonReceiver extends BroadcastReceiver {

    /**
     * Each action is compared exactly, and an action matching none of the branches is ignored.
     */
    @Override public void onReceive(Context context, Intent intent) {
        if("com.tx.txalmanac.richeng".equals(intent.getAction())){  //日程提醒
            onScheduleReminder(context,intent);
        }else if("com.tx.txalmanac.birthday".equals(intent.getAction())){  //生日提醒
            onBirthdayReminder(context,intent);
        }else if("com.tx.txalmanac.jinianri".equals(intent.getAction())){  //纪念日提醒
            onAnniversaryReminder(context,intent);
        }else if("com.tx.txalmanac_alarmclock".equals(intent.getAction()) || "com.tx.txalmanac.clockhold".equals(intent
                .getAction())){ //闹钟提醒
            // Without the alarmBean extra no service is started; the JSON is passed on untouched
            // for AlarmService to parse.
            String json = intent.getStringExtra("alarmBean");
            if(json != null) {
                Intent serviceIntent = new Intent(context, AlarmService.class);
                serviceIntent.putExtra("alarmBean", json);
                context.startService(serviceIntent);
            }
        }else if("com.action.notify.click".equals(intent.getAction())){ //通知点击
            String json = intent.getStringExtra("alarmBean");
            // Plain Gson reads every field, unlike the reminder handlers, which honour @Expose
            // only.
            Gson gson = new Gson();
            AlarmBean bean = gson.fromJson(json,AlarmBean.class);
            int type = bean.getType();
            Intent mainIntent = new Intent();
            mainIntent.setClass(context,MainActivity.class);
            // A receiver context has no activity task, so NEW_TASK is required to launch from
            // here.
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            Intent mIntent = null;
            // Types 2, 5 and 1 all open the same detail screen; any other type leaves mIntent
            // null, so nothing is launched, not even MainActivity.
            if(type == 2){
                mIntent = new Intent(context,ScheduleDetailActivity.class);
                mIntent.putExtra("alarmBean",bean);
            }else if(type == 5){
                mIntent = new Intent(context,ScheduleDetailActivity.class);
                mIntent.putExtra("alarmBean",bean);
            }else if(type == 1){
                mIntent = new Intent(context,ScheduleDetailActivity.class);
                mIntent.putExtra("alarmBean",bean);
            }
            if(mIntent != null) {
                // Starting both at once puts MainActivity beneath the detail screen, so Back
                // returns to the main screen instead of leaving the app.
                context.startActivities(new Intent[]{mainIntent, mIntent});
            }
        }
    }

    /**
     * 日程提醒
     * @param intent
     */
    private void onScheduleReminder(Context context,Intent intent){
        String json = intent.getStringExtra("alarmBean");
        if(json != null) {
            // Only fields marked @Expose are read from the JSON.
            Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
            AlarmBean bean = gson.fromJson(json, AlarmBean.class);
            // An empty label means no advance rule matched the remaining time, so the plain title
            // is shown; otherwise the text says how long remains.
            String str = getRemainingLabel(bean);
            if(TextUtils.isEmpty(str)){
                NotificationHelper.getInstance().showAlarmNotification("日程",TextUtils.isEmpty(bean.getTitle())?bean.getContent():bean.getTitle(),bean);
            }else {
                NotificationHelper.getInstance().showAlarmNotification("日程", "距离日程" + (TextUtils.isEmpty(bean.getTitle())?bean.getContent():bean.getTitle()) + "还剩" + str,bean);
            }
            // Re-arming must follow the label step; both read the remind time that
            // getRemainingLabel has just recomputed.
            rescheduleAlarm(context,bean);
            RemindChangeEvent event = new RemindChangeEvent(bean);
            // EDIT tells listeners that this existing reminder changed, so they can refresh it.
            event.setHandleType(RemindHandleType.EDIT.getType());
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Recomputes the remind time from the creation time with a default RemindConfig and saves it
     * under the bean's id. It then arms it with the alarm-clock action, which onReceive hands to
     * AlarmService.
     */
    private void rescheduleAlarm(Context context,AlarmBean bean) {
        AlarmHelper.calculateRemindTime(bean, bean.getCreateTime(), new RemindConfig());
        AlmanacDbHelper.updateAlarm(bean, bean.getId());
        AlarmHelper.scheduleWithAction(context, bean, "com.tx.txalmanac_alarmclock");
    }

    /**
     * Side effect first: the bean's remind time is recomputed and written to the database before
     * the remaining time is measured. Only the first bucket that holds the remaining time is
     * checked: up to 5 min, 15 min, 30 min, 1 day or 3 days. For example, 600000 ms (10 min) left
     * falls in the 15-minute bucket and yields "15分钟" only if the rule lists "提前15分钟"; a rule
     * holding just "提前5分钟" gives an empty label. Zero or negative time, or more than three days,
     * also gives an empty label.
     */
    private String getRemainingLabel(AlarmBean bean){
        AlarmHelper.calculateRemindTime(bean, bean.getCreateTime(), new RemindConfig());
        AlmanacDbHelper.updateAlarm(bean, bean.getId());
        long remainingTime = bean.getRemindTime() - System.currentTimeMillis();
        String str = "";
        if (remainingTime > 0) {
            // The rule is a comma-separated list, and each option must match an entry exactly,
            // with no trimming of spaces.
            List<String> list = Arrays.asList(bean.getAlarmRule().split(","));
            if (remainingTime <= 300000) {
                if(list.contains("提前5分钟")) {
                    str = "5分钟";
                }
            } else if (remainingTime <= 900000) {
                if(list.contains("提前15分钟")) {
                    str = "15分钟";
                }
            } else if (remainingTime <= 1800000) {
                if(list.contains("提前30分钟")) {
                    str = "30分钟";
                }
            } else if (remainingTime <= 86400000) {
                if(list.contains("提前一天")) {
                    str = "一天";
                }
            } else if (remainingTime <= 259200000) {
                if(list.contains("提前三天")) {
                    str = "三天";
                }
            }
        }
        return str;
    }

    /**
     * 生日提醒
     * @param context
     * @param intent
     */
    private void onBirthdayReminder(Context context,Intent intent){
        String json = intent.getStringExtra("alarmBean");
        if(json != null) {
            Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
            AlarmBean bean = gson.fromJson(json, AlarmBean.class);
            String str = getRemainingLabel(bean);
            // The same label logic as the schedule reminder; only the notification wording
            // differs.
            if(TextUtils.isEmpty(str)){ //真正提醒
                NotificationHelper.getInstance().showAlarmNotification("生日",(TextUtils.isEmpty(bean.getTitle())?bean.getContent():bean.getTitle()) + "的生日到了",bean);
            }else { //提前提醒
                NotificationHelper.getInstance().showAlarmNotification("生日", "距离" + (TextUtils.isEmpty(bean.getTitle())?bean.getContent():bean.getTitle()) + "的生日还剩" + str,bean);
            }
            rescheduleAlarm(context,bean);
            RemindChangeEvent event = new RemindChangeEvent(bean);
            event.setHandleType(RemindHandleType.EDIT.getType());
            EventBus.getDefault().post(event);
        }
    }
    /**
     * 纪念日提醒
     * @param context
     * @param intent
     */
    private void onAnniversaryReminder(Context context,Intent intent){
        String json = intent.getStringExtra("alarmBean");
        if(json != null) {
            Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
            AlarmBean bean = gson.fromJson(json, AlarmBean.class);
            String str = getRemainingLabel(bean);
            // The same flow as the other reminders, with the anniversary title and wording.
            if(TextUtils.isEmpty(str)){ //真正提醒
                NotificationHelper.getInstance().showAlarmNotification("纪念日",TextUtils.isEmpty(bean.getTitle())?bean.getContent():bean.getTitle(),bean);
            }else { //提前提醒
                NotificationHelper.getInstance().showAlarmNotification("纪念日", "距离" + (TextUtils.isEmpty(bean.getTitle())?bean.getContent():bean.getTitle()) + "还剩" + str,bean);
            }
            rescheduleAlarm(context,bean);
            RemindChangeEvent event = new RemindChangeEvent(bean);
            event.setHandleType(RemindHandleType.EDIT.getType());
            EventBus.getDefault().post(event);
        }
    }
}
