/*
 * Lets the user create or edit a schedule reminder. initView fills the title, content, start time,
 * rule and repeat views, either from an existing alarmBean or with a default start ten minutes
 * ahead. It also builds a date-time picker whose callback updates createTime and the lunar start
 * fields. The rule and repeat rows open AlarmRuleActivity, and onActivityResult reads the chosen
 * title back. saveSchedule checks the form, builds a new AlarmBean from these fields, deletes
 * removed attachments and passes the file list and bean to the presenter. createTime, alarmRule,
 * repeat and the lunar fields are the state these steps share.
 */
package com.tx.txalmanac.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import butterknife.OnClick;

import com.bigkoo.pickerview.d.h;
import com.bigkoo.pickerview.view.b;
import com.dh.commonutilslib.DateNames;
import com.dh.commonutilslib.FileUtils;
import com.dh.commonutilslib.KeyboardUtils;
import com.dh.commonutilslib.NetworkUtils;
import com.dh.commonutilslib.ToastUtils;
import com.dh.commonutilslib.ViewUtils;
import com.tx.loginmodule.session.UserSession;
import com.tx.txalmanac.activity.AlarmRuleActivity;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.bean.FileAddBean;
import com.tx.txalmanac.bean.FormatSolarBean;
import com.tx.txalmanac.bean.RemindConfig;
import com.tx.txalmanac.bean.TimePickerConfig;
import com.tx.txalmanac.presenter.AlarmSavePresenter;
import com.tx.txalmanac.utils.AlarmHelper;
import com.tx.txalmanac.utils.AlmanacDbHelper;
import com.tx.txalmanac.utils.LunarCalendar;
import com.tx.txalmanac.utils.LunarSolarPicker;
import com.updrv.po.lifecalendar.R;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AddScheduleFragment extends RemindCommonFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bianqian;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Types 2 and 5 default to yearly repeat ("按年重复") instead of the field's "不重复". In edit
        // mode initView still overwrites repeat with the stored value.
        if (remindType == 2 || remindType == 5) {
            repeat = "按年重复";
        }
    }

    private Calendar calendar;
    private String endTime;
    /**
     * Start of the reminder in epoch millis. Zero means no time has been set, and saveSchedule
     * refuses to save in that case. It is set in initView and again by each picker confirmation.
     */
    long createTime;
    /**
     * Lunar month and day strings of the start. They come from the loaded bean or from the
     * picker's lunar branch, and saveSchedule copies them into the saved bean.
     */
    String lunarStartMonth;
    String lunarStartDay;
    private String lunarEndMonth;
    private String lunarEndDay;
    private long endTimeMillis;

    b timePicker;

    private String alarmRule = "整点提醒";
    private String repeat = "不重复";
    private String categoryName = "默认分类";


    @SuppressLint("DefaultLocale")
    @Override
    public void initView(View view) {
        mEtTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String content = s.toString();
                // Caps the title at 20 characters: pasting 25 characters keeps the first 20 and
                // puts the cursor at the end. The setText call fires this listener again with
                // exactly 20 characters, which fails the length test, so it does not repeat.
                if (!TextUtils.isEmpty(content) && content.length() > 20) {
                    mEtTitle.setText(content.substring(0, 20));
                    mEtTitle.setSelection(20);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Reused by every picker confirmation; it is final so the anonymous callback can capture
        // it.
        final Calendar currentDate = Calendar.getInstance();
        calendar = Calendar.getInstance();
        if (alarmBean != null) {
            deleteLocalFiles = true;
            String title = "";
            // An empty stored title falls back to the content, so older entries without a title
            // still show text in the title field.
            if (TextUtils.isEmpty(alarmBean.getTitle())) {
                title = alarmBean.getContent();
            } else {
                title = alarmBean.getTitle();
            }
            if (!TextUtils.isEmpty(title)) {
                mEtTitle.setText(title);
                mEtTitle.setSelection(mEtTitle.getText().length());
            }
            if (!TextUtils.isEmpty(alarmBean.getContent())) {
                mEtContent.setText(alarmBean.getContent());
                mEtContent.setSelection(alarmBean.getContent().length());
            }
            alarmRule = alarmBean.getAlarmRule();
            repeat = alarmBean.getRepeat();
            categoryName = alarmBean.getCategoryName();
            lunarStartMonth = alarmBean.getLunarStartMonth();
            lunarStartDay = alarmBean.getLunarStartDay();
            lunarEndMonth = alarmBean.getLunarEndMonth();
            lunarEndDay = alarmBean.getLunarEndDay();
            alarmRule = alarmBean.getAlarmRule();
            repeat = alarmBean.getRepeat();
            endTime = alarmBean.getEndTime();
            endTimeMillis = alarmBean.getEndTimeL();
            createTime = alarmBean.getCreateTime();
            // The start label is rebuilt from createTime. In the lunar case it shows the solar
            // year together with the stored lunar month and day strings.
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(createTime);
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH) + 1;
            int day = c.get(Calendar.DAY_OF_MONTH);
            int hour = c.get(Calendar.HOUR_OF_DAY);
            int minute = c.get(Calendar.MINUTE);
            String weekDay = DateNames.getWeekDay(c.get(Calendar.DAY_OF_WEEK));
            ViewUtils.showViews(mTvSolarTitle);
            if (alarmBean.isUseLunarStart()) {
                mTvSolarTitle.setText("农历");
                mTvStartTime.setText(getString(R.string.s_format_time_lunar, year, lunarStartMonth,
                        lunarStartDay, weekDay, hour, minute));
            } else {
                mTvSolarTitle.setText("公历");
                mTvStartTime.setText(getString(R.string.s_format_time, year, month, day, weekDay, hour, minute));
            }
            if (!TextUtils.isEmpty(alarmBean.getEndTime())) {
                ViewUtils.showViews(mLayoutEndTime);
                c.setTimeInMillis(endTimeMillis);
                year = c.get(Calendar.YEAR);
                month = c.get(Calendar.MONTH) + 1;
                day = c.get(Calendar.DAY_OF_MONTH);
                hour = c.get(Calendar.HOUR_OF_DAY);
                minute = c.get(Calendar.MINUTE);
                weekDay = DateNames.getWeekDay(c.get(Calendar.DAY_OF_WEEK));
            }
            List<FileAddBean> fileAdds = alarmBean.getFileList();
            // Stored attachments go into the shared fileList, so the base fragment and
            // saveSchedule work on them together with new ones.
            if (fileAdds != null && fileAdds.size() > 0) {
                fileList.addAll(fileAdds);
            }
            // AlarmHelper.lunarToSolar converts the stored lunar start into a solar month and day
            // in createTime's year. calendar is then moved there with the stored hour and minute,
            // so the picker opens on that date rather than today.
            if (alarmBean.isUseLunarStart()) {
                c.setTimeInMillis(createTime);
                year = c.get(Calendar.YEAR);
                hour = c.get(Calendar.HOUR_OF_DAY);
                minute = c.get(Calendar.MINUTE);
                month = calendar.get(Calendar.MONTH) + 1;
                day = calendar.get(Calendar.DAY_OF_MONTH);
                FormatSolarBean formatSolarBean = AlarmHelper.lunarToSolar(alarmBean, year, month, day, true, false, false);
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, formatSolarBean.getMonth() - 1);
                calendar.set(Calendar.DAY_OF_MONTH, formatSolarBean.getDay());
                calendar.set(Calendar.HOUR_OF_DAY, hour);
                calendar.set(Calendar.MINUTE, minute);
            }
        } else {
            //新建时
            calendar.add(Calendar.MINUTE, 10);
            // The default start is ten minutes from now. At 09:55 the label and createTime read
            // 10:05, then calendar is moved back to 09:55, so the picker still opens at the
            // current time.
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            String weekDay = DateNames.getWeekDay(calendar.get(Calendar.DAY_OF_WEEK));
            mTvSolarTitle.setText("公历");
            mTvStartTime.setText(getString(R.string.s_format_time, year, month, day, weekDay, hour, minute));
            createTime = calendar.getTimeInMillis();
            calendar.add(Calendar.MINUTE, -10);
        }
        mTvRule.setText(alarmRule);
        mTvRepeat.setText(repeat);
        LunarSolarPicker lunarSolarPicker = new LunarSolarPicker();
        TimePickerConfig config = new TimePickerConfig();
        config.setNeedHour(true);
        config.setNeedMinute(true);
        // The picker is seeded with calendar and set to ask for hour and minute. The callback
        // passed here receives the confirmed Date.
        timePicker = lunarSolarPicker.createPicker(mContext, calendar, config, new h() {
            @Override
            public void a(Date date, View v) {
                currentDate.setTime(date);
                // Seconds and millis are zeroed so createTime falls on a whole minute: a pick at
                // 10:05:37.412 is stored as 10:05:00.000.
                currentDate.set(Calendar.SECOND, 0);
                currentDate.set(Calendar.MILLISECOND, 0);
                int year = currentDate.get(Calendar.YEAR);
                int month = currentDate.get(Calendar.MONTH) + 1;
                int day = currentDate.get(Calendar.DAY_OF_MONTH);
                int hour = currentDate.get(Calendar.HOUR_OF_DAY);
                int minute = currentDate.get(Calendar.MINUTE);
                String weekDay = DateNames.getWeekDay(currentDate.get(Calendar.DAY_OF_WEEK));
                ViewUtils.showViews(mTvSolarTitle);

                // When timePicker.m() is true, LunarCalendar.getLunarMonthAndDay converts the
                // confirmed solar date and the label shows the solar year with the lunar month and
                // day. Otherwise the plain solar date is shown.
                if (timePicker.m()) {
                    //选择的是农历
                    String[] lunarMonthAndDay = LunarCalendar.getLunarMonthAndDay(year, month, day);
                    lunarStartMonth = lunarMonthAndDay[0];
                    lunarStartDay = lunarMonthAndDay[1];
                    mTvSolarTitle.setText("农历");
                    mTvStartTime.setText(getString(R.string.s_format_time_lunar, year, lunarStartMonth,
                            lunarStartDay, weekDay, hour, minute));
                } else {
                    mTvSolarTitle.setText("公历");
                    mTvStartTime.setText(getString(R.string.s_format_time, year, month, day, weekDay, hour, minute));
                }
                // createTime is updated in both branches; only the label and the lunar fields
                // differ between them.
                createTime = currentDate.getTimeInMillis();
            }
        });
        super.initView(view);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    @OnClick({R.id.layout_start_time, R.id.layout_end_time, R.id.layout_alarm_rule, R.id.layout_alarm_repeat})
    public void onClickView(View v) {
        // The superclass sees every click first. The end-time row has no case here, so only the
        // superclass handles it.
        super.onClickView(v);
        Intent in = null;
        switch (v.getId()) {
            case R.id.layout_start_time:
                // The keyboard is hidden before the picker is shown.
                KeyboardUtils.hideKeyboard(mContext, mEtContent);
                if (timePicker != null) {
                    timePicker.d();
                }
                break;
            case R.id.layout_alarm_rule:
                //提醒规则
                in = new Intent(mContext, AlarmRuleActivity.class);
                in.putExtra("from", 0);
                in.putExtra("selectedTitle", alarmRule);
                // Request codes 16 and 17 must match the checks in onActivityResult. The current
                // value is sent as selectedTitle, and the same key is read back.
                startActivityForResult(in, 16);
                break;
            case R.id.layout_alarm_repeat:
                //重复
                in = new Intent(mContext, AlarmRuleActivity.class);
                in.putExtra("from", 1);
                in.putExtra("selectedTitle", repeat);
                startActivityForResult(in, 17);
                break;
            default:
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, or null data, leaves the current rule and repeat unchanged.
        if (requestCode == 16 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                alarmRule = data.getStringExtra("selectedTitle");
                mTvRule.setText(alarmRule);
            }
        } else if (requestCode == 17 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                repeat = data.getStringExtra("selectedTitle");
                mTvRepeat.setText(repeat);
            }
        }
    }

    public void saveSchedule() {
        // The title is checked untrimmed, so a title of only spaces passes; the content is
        // trimmed.
        String title = mEtTitle.getText().toString();
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showToast(mContext, "请输入标题");
            return;
        }
        String content = mEtContent.getText().toString().trim();
        if (createTime == 0) {
            ToastUtils.showToast(mContext, "请选择提醒时间");
            return;
        }
        // A fresh AlarmBean is built even when editing, filled from this fragment's fields rather
        // than from the loaded alarmBean.
        AlarmBean alarmBean = new AlarmBean();
        alarmBean.setTitle(title);
        alarmBean.setContent(content);
        alarmBean.setEndTimeL(endTimeMillis);
        alarmBean.setType(remindType);
        alarmBean.setCategoryName(categoryName);
        alarmBean.setEndTime(endTime);
        alarmBean.setCreateTime(createTime);
        alarmBean.setAlarmRule(alarmRule);
        alarmBean.setRepeat(repeat);
        RemindConfig remindConfig = new RemindConfig();
        AlarmHelper.calculateRemindTime(alarmBean, createTime, remindConfig);
        // useLunar is 1 or 0 according to the same timePicker.m() check used in the picker
        // callback.
        if (timePicker.m()) {
            alarmBean.setUseLunar(1);
        } else {
            alarmBean.setToDefault("useLunar");
            alarmBean.setUseLunar(0);
        }
        alarmBean.setLunarStartMonth(lunarStartMonth);
        alarmBean.setLunarStartDay(lunarStartDay);
        alarmBean.setLunarEndMonth(lunarEndMonth);
        alarmBean.setLunarEndDay(lunarEndDay);
        alarmBean.setCurrentCreateTime(System.currentTimeMillis());
        // A logged-in user needs a network connection. Returning here happens before removed files
        // are deleted, so a save rejected for this reason leaves attachments on disk.
        if (UserSession.getInstance().hasUser()) {
            //已登录
            if (!NetworkUtils.isConnected(mContext)) {
                ToastUtils.showToast(mContext, "网络未连接");
                return;
            }
        }
        // A removed file with a nonzero id also has its database row deleted. Every removed file
        // is deleted from disk, and the list is cleared so a later save does not delete them
        // again.
        if (removedFiles.size() > 0) {
            for (FileAddBean fileAdd : removedFiles) {
                if (fileAdd.getId() != 0) {
                    AlmanacDbHelper.deleteFileAdd(fileAdd.getId());
                }
                FileUtils.deleteFile(fileAdd.getPath());
            }
            removedFiles.clear();
        }
        ((AlarmSavePresenter) presenter).copyFilesAndSave(fileList, alarmBean);
    }


    @Override
    public void deleteTempFiles() {
        // Runs only for a new reminder (alarmBean null). Entries of type 2 are deleted from disk,
        // null entries are skipped, and attachments of an edited reminder are left alone.
        if (alarmBean == null && fileList.size() > 0) {
            //新建时删除已添加的临时图片文件
            for (FileAddBean fileAdd : fileList) {
                if (fileAdd == null) {
                    continue;
                }
                if (fileAdd.getType() == 2) {
                    FileUtils.deleteFile(fileAdd.getPath());
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
