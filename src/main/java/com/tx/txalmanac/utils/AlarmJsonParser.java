/*
 * Turns server alarm JSON into AlarmBean records with display-ready text, stores them and queues
 * their scheduling. parse reads one object's fields and maps the reminder offsets and the repeat
 * code to Chinese labels. It derives the remind time through AlarmHelper, saves the alarm and its
 * attached files through AlmanacDbHelper, then posts an AlarmScheduleTask to the given handler.
 * readItems turns the whole reply into objects first, and parseAll then feeds each one to parse.
 */
package com.tx.txalmanac.utils;

import android.os.Handler;
import android.text.TextUtils;

import com.dh.commonutilslib.DateNames;
import com.dh.commonutilslib.LogUtils;
import com.tx.txalmanac.MyApplication;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.bean.FileAddBean;
import com.tx.txalmanac.bean.RemindConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlarmJsonParser {

    /**
     * Required keys (id, stype, uid, title, bgfilepath, alarmrule, repeat, remark, ringpath,
     * uselunar, delay_time, status, and custom_repeat_days when repeat is 3) are read with get*,
     * so a missing or mistyped one throws JSONException before anything is saved. content,
     * start_time, remind_time and create_time are optional.
     */
    public static AlarmBean parse(JSONObject jsonObjectitem, Handler handler) throws JSONException {

        AlarmBean alarmBean = new AlarmBean();
        alarmBean.setServerAlarmId(jsonObjectitem.getInt("id"));
        // Kept in a local because the weekday labels below depend on it.
        int stype = jsonObjectitem.getInt("stype");
        alarmBean.setType(stype);
        alarmBean.setUid(jsonObjectitem.getInt("uid"));
        alarmBean.setTitle(jsonObjectitem.getString("title"));
        if (jsonObjectitem.has("content")) {
            Object content = jsonObjectitem.get("content");
            if (content instanceof JSONObject) {
                // A content object must hold an "stype" object, or getJSONObject throws and the
                // whole parse fails; content that is not an object is ignored.
                JSONObject contentObject = ((JSONObject) content).getJSONObject("stype");
                if (contentObject.has("msg"))
                    alarmBean.setContent(contentObject.getString("msg"));
                if (contentObject.has("option")) {
                    Object optionOb = contentObject.get("option");
                    if (optionOb instanceof JSONArray) {
                        JSONArray option = (JSONArray) optionOb;
                        List<FileAddBean> list = new ArrayList<>();
                        for (int i = 0; i < option.length(); i++) {
                            // Each entry has its own try, so an entry with a missing key or a
                            // non-numeric type is dropped and the rest are kept.
                            try {
                                FileAddBean fileAddBean = new FileAddBean();
                                JSONObject item = option.getJSONObject(i);
                                fileAddBean.setType(Integer.valueOf(item.getString("type")));
                                fileAddBean.setPath(item.getString("path"));
                                if (item.has("second"))
                                    fileAddBean.setDuration(Integer.valueOf(item.getString("second")) * 1000L);
                                list.add(fileAddBean);
                            } catch (Exception e) {

                            }
                        }
                        // Set whenever option is an array, even if every entry was dropped and the
                        // list is empty.
                        alarmBean.setList(list);
                    }
                }
            }
        }

        alarmBean.setBgFilePath(jsonObjectitem.getString("bgfilepath"));
        // Offsets are seconds before the event; tokens other than the six listed are skipped.
        // Example: "0,300,86400" becomes "正点提醒,提前5分钟,提前一天".
        String alarmrule = jsonObjectitem.getString("alarmrule");
        if (!TextUtils.isEmpty(alarmrule)) {
            StringBuilder sb = new StringBuilder();
            String alarms[] = alarmrule.split(",");
            for (String a : alarms) {
                if ("0".equals(a)) {
                    sb.append("正点提醒");
                    sb.append(",");
                } else if (String.valueOf(5 * 60).equals(a)) {
                    sb.append("提前5分钟");
                    sb.append(",");
                } else if (String.valueOf(15 * 60).equals(a)) {
                    sb.append("提前15分钟");
                    sb.append(",");
                } else if (String.valueOf(30 * 60).equals(a)) {
                    sb.append("提前30分钟");
                    sb.append(",");
                } else if (String.valueOf(24 * 60 * 60).equals(a)) {
                    sb.append("提前一天");
                    sb.append(",");
                } else if (String.valueOf(72 * 60 * 60).equals(a)) {
                    sb.append("提前三天");
                    sb.append(",");
                }
            }
            String ruleStr = sb.toString();
            // Drops the separator left after the last label; if no token matched, the rule is the
            // empty string.
            if (ruleStr.endsWith(",")) {
                ruleStr = ruleStr.substring(0, ruleStr.length() - 1);
            }

            alarmBean.setAlarmRule(ruleStr);
        } else {
            alarmBean.setAlarmRule("");
        }


        // The raw number is stored first and kept for codes other than 0 to 3, and also for 3 when
        // custom_repeat_days is empty.
        int repeat = jsonObjectitem.getInt("repeat");
        alarmBean.setRepeat(String.valueOf(repeat));
        if (repeat == 0) {
            alarmBean.setRepeat("不重复");
        } else if (repeat == 1) {
            alarmBean.setRepeat("按年重复");
        } else if (repeat == 2) {
            alarmBean.setRepeat("按月重复");
        } else if (repeat == 3) {
            String customRepeatDay = jsonObjectitem.getString("custom_repeat_days");
            if (!TextUtils.isEmpty(customRepeatDay)) {
                String str[] = customRepeatDay.split(",");

                StringBuilder sb = new StringBuilder();
                // Tokens 0 to 6 are Sunday to Saturday. Type 4 gets bare weekday names and other
                // types get the "每" (every) prefix. Example: "1,3" gives "周一,周三" for type 4 and
                // "每周一,每周三" for type 1.
                for (String s : str) {
                    if ("0".equals(s)) {
                        if (stype == 4) {
                            sb.append("周日");
                            sb.append(",");
                        } else {
                            sb.append("每周日");
                            sb.append(",");
                        }

                    } else if ("1".equals(s)) {
                        if (stype == 4) {
                            sb.append("周一");
                            sb.append(",");
                        } else {
                            sb.append("每周一");
                            sb.append(",");
                        }

                    } else if ("2".equals(s)) {
                        if (stype == 4) {
                            sb.append("周二");
                            sb.append(",");
                        } else {
                            sb.append("每周二");
                            sb.append(",");
                        }

                    } else if ("3".equals(s)) {
                        if (stype == 4) {
                            sb.append("周三");
                            sb.append(",");
                        } else {
                            sb.append("每周三");
                            sb.append(",");
                        }

                    } else if ("4".equals(s)) {
                        if (stype == 4) {
                            sb.append("周四");
                            sb.append(",");
                        } else {
                            sb.append("每周四");
                            sb.append(",");
                        }

                    } else if ("5".equals(s)) {
                        if (stype == 4) {
                            sb.append("周五");
                            sb.append(",");
                        } else {
                            sb.append("每周五");
                            sb.append(",");
                        }

                    } else if ("6".equals(s)) {
                        if (stype == 4) {
                            sb.append("周六");
                            sb.append(",");
                        } else {
                            sb.append("每周六");
                            sb.append(",");
                        }
                    }
                }
                String repeatStr = sb.toString();
                if (repeatStr.endsWith(",")) {
                    repeatStr = repeatStr.substring(0, repeatStr.length() - 1);
                }
                alarmBean.setRepeat(repeatStr);
            }
        }


        alarmBean.setRemark(jsonObjectitem.getString("remark"));


        String ringpath = jsonObjectitem.getString("ringpath");
        alarmBean.setRingPath(ringpath);
        // Only type 4 gets a ring name. An empty path, the system default ringtone, or a file that
        // no longer exists all show "默认铃声"; otherwise the file's own name is shown.
        if (alarmBean.getType() == 4) {
            if (TextUtils.isEmpty(ringpath)) {
                alarmBean.setRingName("默认铃声");
            } else {
                String defaultRing = AudioPlayer.getDefaultRingtoneString(MyApplication.getInstance());
                if (!TextUtils.isEmpty(defaultRing) && defaultRing.equals(ringpath)) {
                    alarmBean.setRingName("默认铃声");
                } else {
                    File ringFile = new File(ringpath);
                    if (ringFile.exists()) {
                        alarmBean.setRingName(ringFile.getName());
                    } else {
                        alarmBean.setRingName("默认铃声");
                    }
                }

            }
        }


        alarmBean.setUseLunar(jsonObjectitem.getInt("uselunar"));
        alarmBean.setDelayTime(jsonObjectitem.getInt("delay_time"));
        alarmBean.setIsOpen(jsonObjectitem.getInt("status"));

        // Server times are in seconds; multiplying by the long 1000l widens before overflow, since
        // 1700000000 * 1000 would not fit in an int.
        if (jsonObjectitem.has("start_time")) {
            alarmBean.setCreateTime(jsonObjectitem.getInt("start_time") * 1000l);
            LogUtils.log("dh", "开始时间:" + DateNames.formatDate(alarmBean.getCreateTime(), "yyyy-MM-dd HH:mm"));
        }
        if (jsonObjectitem.has("remind_time")) {
            alarmBean.setRemindTime(jsonObjectitem.getInt("remind_time") * 1000l);

        }
        if (jsonObjectitem.has("create_time")) {
            alarmBean.setCurrentCreateTime(jsonObjectitem.getInt("create_time") * 1000l);
        }

        // Compares against the label set above, so this is true only for a non-repeating alarm
        // clock. One whose time has passed is switched off and not recalculated.
        if ("不重复".equals(alarmBean.getRepeat()) && alarmBean.getType() == 4) {
            long remindTime = alarmBean.getRemindTime();
            LogUtils.log("dh", "闹钟时间:" + DateNames.formatDate(remindTime, "yyyy-MM-dd HH:mm"));
            if (System.currentTimeMillis() > remindTime) {
                alarmBean.setToDefault("isOpen");
                alarmBean.setIsOpen(0);
            } else {
                RemindConfig remindConfig = new RemindConfig();
                if (alarmBean.getType() == 4) {
                    remindConfig.setCreateNaozhong(true);
                } else {
                    remindConfig.setCreateRicheng(true);
                }
                if (alarmBean.getIsOpen() == 1) {
                    AlarmHelper.calculateRemindTime(alarmBean, alarmBean.getCreateTime(), remindConfig);
                }
            }
        } else {
            // Every other alarm that is open gets its remind time recomputed from the start time.
            RemindConfig remindConfig = new RemindConfig();
            if (alarmBean.getType() == 4) {
                remindConfig.setCreateNaozhong(true);
            } else {
                remindConfig.setCreateRicheng(true);
            }
            if (alarmBean.getIsOpen() == 1) {
                AlarmHelper.calculateRemindTime(alarmBean, alarmBean.getCreateTime(), remindConfig);
                LogUtils.log("dh", "闹钟时间2:" + DateNames.formatDate(alarmBean.getRemindTime(), "yyyy-MM-dd HH:mm"));
                LogUtils.log("dh", "id:" + alarmBean.getServerAlarmId());
            }
        }
        // Stored by server id and uid before the files, whose link uses the alarm's local id.
        AlmanacDbHelper.saveOrUpdateServerAlarm(alarmBean.getServerAlarmId(), alarmBean.getUid(), alarmBean);
        List<FileAddBean> fileAddBeans = alarmBean.getList();
        if (fileAddBeans != null) {
            for (FileAddBean fileAddBean : fileAddBeans) {
                // getId() is read only after the alarm has been saved.
                fileAddBean.setAlarmbean_id(alarmBean.getId());
                AlmanacDbHelper.saveOrUpdateFile(alarmBean.getId(), fileAddBean.getPath(), fileAddBean);
            }
        }

        // Scheduling runs later on the handler's thread, after parse returns, and reads isOpen and
        // type at that time.
        handler.post(new AlarmScheduleTask(alarmBean));

        return alarmBean;
    }

    /**
     * The reply's alarm objects, read before the caller deletes any local alarm: a reply that is
     * not an array of objects throws here and so deletes nothing.
     */
    public static JSONObject[] readItems(String response) throws JSONException {
        JSONArray array = new JSONArray(response);
        JSONObject[] items = new JSONObject[array.length()];
        for (int i = 0; i < array.length(); i++) {
            items[i] = array.getJSONObject(i);
        }
        return items;
    }

    /** Parses each item; one that fails is logged and skipped, and the later ones still parse. */
    public static void parseAll(JSONObject[] items, Handler handler) {
        // Items are handled in order. One that throws on a missing required field does so before
        // the save, so nothing is stored for it.
        for (JSONObject item : items) {
            try {
                parse(item, handler);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
