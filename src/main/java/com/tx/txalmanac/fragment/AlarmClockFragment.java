/*
 * Builds the alarm-clock editor. initData turns the repeat string array into selectable
 * AlarmRepeatBean entries, and initView lays them out in a seven-column grid, sets up the hour and
 * minute wheels, and fills the title, ring and delay labels from alarmBean, creating a default
 * bean when none exists. The title, ring and delay rows open a dialog or start an activity for a
 * result, and onActivityResult writes the choice back into alarmBean and its label. saveAlarm then
 * reads the wheels and the selected repeat labels, computes the remind time through AlarmHelper,
 * deletes the files in removedFiles and passes the bean to the AlarmSavePresenter.
 */
package com.tx.txalmanac.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.a.b;
import com.contrarywind.view.WheelView;
import com.dh.commonutilslib.FileUtils;
import com.dh.commonutilslib.ToastUtils;
import com.dh.commonutilslib.adapter.CommonAdapter;
import com.dh.commonutilslib.adapter.OnItemClickListener;
import com.dh.commonutilslib.adapter.ViewHolder;
import com.tx.txalmanac.activity.AlarmRuleActivity;
import com.tx.txalmanac.activity.AudioListActivity;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.bean.AlarmRepeatBean;
import com.tx.txalmanac.bean.AudioBean;
import com.tx.txalmanac.bean.FileAddBean;
import com.tx.txalmanac.bean.RemindConfig;
import com.tx.txalmanac.dialog.AlarmClockTitleDialog;
import com.tx.txalmanac.presenter.AlarmSavePresenter;
import com.tx.txalmanac.utils.AlarmHelper;
import com.tx.txalmanac.utils.AlmanacDbHelper;
import com.tx.txalmanac.utils.AudioPlayer;
import com.updrv.po.lifecalendar.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class AlarmClockFragment extends RemindCommonFragment {

    @BindView(R.id.tv_alarm_clock_title)
    TextView mTvTitle;
    @BindView(R.id.tv_alarm_clock_ring)
    TextView mTvRing;
    @BindView(R.id.tv_alarm_clock_delay)
    TextView mTvDelay;
    @BindView(R.id.recyclerView)
    RecyclerView mRv;
    @BindView(R.id.wv_hour)
    WheelView wvLeft;
    @BindView(R.id.wv_minute)
    WheelView wvRight;

    /**
     * Holds the repeat options in string-array order. Taps toggle each bean's selected flag,
     * initView sets it from the stored repeat string, and saveAlarm reads it back.
     */
    List<AlarmRepeatBean> repeatList = new ArrayList<>();
    CommonAdapter<AlarmRepeatBean> repeatAdapter = null;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        String[] repeats = getResources().getStringArray(R.array.array_clock_repeat);
        for (String str : repeats) {
            AlarmRepeatBean bean = new AlarmRepeatBean();
            bean.setRepeat(str);
            repeatList.add(bean);
        }
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Seven columns lay the repeat labels out seven to a row.
        mRv.setLayoutManager(new GridLayoutManager(activity, 7));
        repeatAdapter = new CommonAdapter<AlarmRepeatBean>(activity, R.layout.item_clock_repeat, repeatList) {
            @Override
            protected void convert(ViewHolder holder, AlarmRepeatBean alarmRepeatBean, int position) {
                TextView tv = (TextView) holder.getView(R.id.tv_clock_repeat);
                tv.setText(alarmRepeatBean.getRepeat());
                // Selected labels are drawn in the common red color and the others in the global
                // text color. A tap only flips the flag, and the redraw applies the color.
                if (alarmRepeatBean.isSelected()) {
                    tv.setTextColor(getResources().getColor(R.color.c_common_red));
                } else {
                    tv.setTextColor(getResources().getColor(R.color.c_global_color));
                }
            }
        };
        repeatAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Each tap flips one bean's selection, so several labels can be selected at once.
                repeatList.get(position).setSelected(!repeatList.get(position).isSelected());
                repeatAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mRv.setAdapter(repeatAdapter);
        //一开始要默认设置一下闹钟信息
        Calendar calendar = Calendar.getInstance();
        // A null alarmBean means a new alarm. It gets the default title, default ring label, the
        // no-repeat value and a 5-minute delay (5 × 60 × 1000 = 300000 ms), with create and remind
        // times set to now.
        if (alarmBean == null) {
            alarmBean = new AlarmBean();
            alarmBean.setTitle("闹钟");
            alarmBean.setRingName("默认铃声");
            alarmBean.setRepeat("不重复");
            alarmBean.setDelayTime(5 * 60 * 1000L);
            alarmBean.setCreateTime(calendar.getTimeInMillis());
            alarmBean.setRemindTime(calendar.getTimeInMillis());
        } else {
            // When editing an existing alarm, deleteLocalFiles is later handed to the presenter by
            // saveAlarm.
            deleteLocalFiles = true;
            calendar.setTimeInMillis(alarmBean.getCreateTime());
        }
        // The wheels open at the current time for a new alarm and at the stored time when editing.
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        wvLeft.b(7);
        wvLeft.setAdapter(new b(0, 23));
        // The current item is set straight to the hour, and saveAlarm reads getCurrentItem back as
        // the hour, so item index and hour value must stay equal. The minute wheel below relies on
        // the same rule.
        wvLeft.setCurrentItem(hour);
        wvLeft.setCyclic(true);
        wvLeft.b(false);
        wvLeft.setTextSize(23);
        wvLeft.setTextColorCenter(getResources().getColor(R.color.c_global_color));
        wvLeft.setTextColorOut(Color.parseColor("#C9CACA"));
        wvRight.b(7);
        wvRight.setAdapter(new b(0, 59));
        wvRight.setCurrentItem(minute);
        wvRight.setCyclic(true);
        wvRight.b(false);
        wvRight.setTextSize(23);
        wvRight.setTextColorCenter(getResources().getColor(R.color.c_global_color));
        wvRight.setTextColorOut(Color.parseColor("#C9CACA"));

        String repeat = alarmBean.getRepeat();
        if (!TextUtils.isEmpty(repeat)) {
            // The stored repeat string is a comma-separated list of labels, and every bean whose
            // label appears in it is selected. For example, a stored "A,B" selects the beans
            // labelled A and B and leaves the rest unselected.
            List<String> repeatList1 = Arrays.asList(repeat.split(","));
            for (AlarmRepeatBean bean : repeatList) {
                if (repeatList1.contains(bean.getRepeat())) {
                    bean.setSelected(true);
                }
            }
        }
        repeatAdapter.notifyDataSetChanged();

        mTvRing.setText(alarmBean.getRingName());
        mTvTitle.setText(alarmBean.getTitle());
        // Only 10 minutes (600000 ms) and 30 minutes (1800000 ms) rewrite the delay label. Any
        // other stored value, including the 5-minute default, leaves the label as the layout sets
        // it.
        long storedDelay = alarmBean.getDelayTime();
        if (storedDelay == 10 * 60 * 1000L) {
            mTvDelay.setText("10分钟");
        } else if (storedDelay == 30 * 60 * 1000L) {
            mTvDelay.setText("30分钟");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_alarm_clock;
    }

    @OnClick({R.id.tv_alarm_clock_ring, R.id.tv_alarm_clock_delay, R.id.tv_alarm_clock_title})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_alarm_clock_title:
                AlarmClockTitleDialog dialog = new AlarmClockTitleDialog(activity);
                // The dialog opens with the current title. Confirming an empty title shows a toast
                // and returns without dismissing, so the dialog stays open until a non-empty title
                // updates both the label and alarmBean.
                dialog.setTitle(mTvTitle.getText().toString());
                dialog.setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String title = dialog.getTitle();
                        if (TextUtils.isEmpty(title)) {
                            ToastUtils.showToast(activity, "请输入标题");
                            return;
                        }
                        dialog.dismiss();
                        mTvTitle.setText(title);
                        alarmBean.setTitle(title);
                    }
                });
                dialog.show();
                break;
            case R.id.tv_alarm_clock_ring:
                Intent intent1 = new Intent(activity, AudioListActivity.class);
                // The current ring path is sent along, and the choice comes back under request
                // code 23 in onActivityResult.
                intent1.putExtra("ringPath", alarmBean.getRingPath());
                startActivityForResult(intent1, 23);
                break;
            case R.id.tv_alarm_clock_delay:
                Intent intent = new Intent(activity, AlarmRuleActivity.class);
                intent.putExtra("from", 4);
                // Maps the stored delay in milliseconds back to its label so the rule screen can
                // mark it. Anything other than 10 or 30 minutes falls back to the 5-minute label,
                // and the result returns under request code 42.
                String title = "5分钟";
                long delayTime = alarmBean.getDelayTime();
                if (delayTime == 10 * 60 * 1000L) {
                    title = "10分钟";
                } else if (delayTime == 30 * 60 * 1000L) {
                    title = "30分钟";
                }
                intent.putExtra("selectedTitle", title);
                startActivityForResult(intent, 42);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both branches act only on RESULT_OK with data present, so a cancelled screen leaves
        // alarmBean and the labels unchanged.
        if (requestCode == 23 && resultCode == Activity.RESULT_OK) { //选完铃声回调
            if (data != null) {
                AudioBean ringBean = (AudioBean) data.getSerializableExtra("audioBean");
                // The chosen audio's name, path and size replace the ring fields, and the name is
                // what the ring label shows.
                alarmBean.setRingName(ringBean.getName());
                alarmBean.setRingPath(ringBean.getPath());
                alarmBean.setRingSize(ringBean.getSize());
                mTvRing.setText(ringBean.getName());
            }
        } else if (requestCode == 42 && resultCode == Activity.RESULT_OK) {
            if(data != null){
                String title = data.getStringExtra("selectedTitle");
                // The returned label is mapped back to milliseconds; for example, the 10-minute
                // label gives 10 × 60 × 1000 = 600000. An unknown label changes nothing.
                if("5分钟".equals(title)){
                    alarmBean.setDelayTime(300000L);
                    mTvDelay.setText("5分钟");
                }else if("10分钟".equals(title)){
                    alarmBean.setDelayTime(600000L);
                    mTvDelay.setText("10分钟");
                }else if("30分钟".equals(title)){
                    alarmBean.setDelayTime(1800000L);
                    mTvDelay.setText("30分钟");
                }
            }
        }
    }

    public void saveAlarm() {
        // createCal keeps today's date with the wheel time and zeroed seconds, so choosing 07:30
        // stores today at 07:30:00.000 as the create time.
        Calendar createCal = Calendar.getInstance();
        int hour = wvLeft.getCurrentItem();
        int minute = wvRight.getCurrentItem();
        createCal.set(Calendar.HOUR_OF_DAY, hour);
        createCal.set(Calendar.MINUTE, minute);
        createCal.set(Calendar.SECOND, 0);
        createCal.set(Calendar.MILLISECOND, 0);
        alarmBean.setCreateTime(createCal.getTimeInMillis());
        alarmBean.setType(4);
        alarmBean.setCurrentCreateTime(System.currentTimeMillis());

        // Selected labels are joined in list order with commas and the trailing comma is removed,
        // so selecting A and C gives "A,C". With nothing selected, the no-repeat value is stored
        // instead.
        StringBuilder sb = new StringBuilder();
        for (AlarmRepeatBean bean : repeatList) {
            if (bean.isSelected()) {
                sb.append(bean.getRepeat());
                sb.append(",");
            }
        }
        String repeat = sb.toString();
        if (repeat.endsWith(",")) {
            repeat = repeat.substring(0, repeat.length() - 1);
        }
        if (TextUtils.isEmpty(repeat)) {
            repeat = "不重复";
        }
        alarmBean.setRepeat(repeat);
        alarmBean.setAlarmRule("");

        //计算提醒时间
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // A non-repeating alarm whose time today is at or before now moves to the same time
        // tomorrow: at 14:00, a 09:30 choice becomes tomorrow at 09:30. Repeating alarms, and
        // times still ahead today, pass createCal's time to calculateRemindTime.
        if ("不重复".equals(repeat) && calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            RemindConfig remindConfig = new RemindConfig();
            remindConfig.setCreateNaozhong(true);
            AlarmHelper.calculateRemindTime(alarmBean, calendar.getTimeInMillis(), remindConfig);
        } else {
            RemindConfig remindConfig = new RemindConfig();
            remindConfig.setCreateNaozhong(true);
            AlarmHelper.calculateRemindTime(alarmBean, createCal.getTimeInMillis(), remindConfig);
        }
        // With no ring picked, the path falls back to AudioPlayer's default ringtone string for
        // this context.
        if (TextUtils.isEmpty(alarmBean.getRingPath())) {
            alarmBean.setRingPath(AudioPlayer.getDefaultRingtoneString(activity));
        }

        if (removedFiles.size() > 0) {
            for (FileAddBean bean : removedFiles) {
                // Entries with id 0 skip the database delete, while the file at the bean's path is
                // deleted in every case.
                if (bean.getId() != 0) {
                    AlmanacDbHelper.deleteFileAdd(bean.getId());
                }
                FileUtils.deleteFile(bean.getPath());
            }
        }

        ((AlarmSavePresenter) presenter).saveAlarm(alarmBean, new ArrayList<>(), deleteLocalFiles);
    }
}
