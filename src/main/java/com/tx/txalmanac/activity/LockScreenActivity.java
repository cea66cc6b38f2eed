/*
 * Shows a firing alarm over the lock screen and lets the user close it or snooze it. onCreate
 * first sets window flags from the "from" extra. It then reads the AlarmBean from the intent,
 * registers a receiver that finishes this activity on a broadcast, and fills the views with the
 * alarm's title, date and snooze minutes. The close button, the scroll view and the snooze text
 * all go through dismissAlarm, which stops the sound, starts AlarmService, releases the wake lock,
 * reschedules and posts a RemindChangeEvent. The back key is swallowed, so one of those paths has
 * to end the screen.
 */
package com.tx.txalmanac.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.IIgnoreAutoTrace;
import com.dh.commonutilslib.DimenUtils;
import com.dh.commonutilslib.StatusBarUtils;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.bean.RemindChangeEvent;
import com.tx.txalmanac.bean.RemindConfig;
import com.tx.txalmanac.enums.RemindHandleType;
import com.tx.txalmanac.service.AlarmService;
import com.tx.txalmanac.utils.AlarmHelper;
import com.tx.txalmanac.utils.AlmanacDbHelper;
import com.tx.txalmanac.utils.AudioPlayer;
import com.tx.txalmanac.utils.WakeLock;
import com.tx.txalmanac.view.RemindScrollView;
import com.updrv.po.lifecalendar.R;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

/**
 * Description :锁屏显示Activity
 */
public class LockScreenActivity extends AppCompatActivity implements View.OnClickListener, IIgnoreAutoTrace {
    private LinearLayout alarmLayout;
    private TextView titleText, dayText, hourText;
    private AlarmBean alarmBean;
    /**
     * Set while registered and null otherwise; registerFinishReceiver and onDestroy keep it in
     * step with the actual registration.
     */
    private FinishActionReceiver finishReceiver;
    /**
     * Value of the "from" extra, 0 when absent; only 1 makes the window show over the keyguard.
     */
    private int fromType;

    /**
     * Keep-screen-on and turn-screen-on are added for every launch, so the alarm wakes the display
     * whatever the "from" value is.
     */
    public void initWindowFlags() {
        Intent intent = getIntent();
        fromType = intent.getIntExtra("from", 0);
        Window window = getWindow();
        if (fromType == 1) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window flags are applied before setContentView inflates the layout.
        initWindowFlags();
        setContentView(getLayoutId());
        initData(savedInstanceState);
        initViews();
        // Passing false applies only the transparent status bar and skips every dark-font branch.
        applyStatusBar(false, getResources().getColor(R.color.c_transparent));
    }

    /**
     * 设置状态栏
     *
     * @param supportStatusFont 是否设置深色状态栏字体
     */
    protected void applyStatusBar(boolean supportStatusFont, int color) {
        setTransparentStatusBar();
        if (!supportStatusFont) {
            return;
        }
        // Tries the vendor dark-icon setters in turn, MIUI then Meizu. The first that reports
        // success ends the method, and API 23+ falls back to the light-status-bar flag.
        if (StatusBarUtils.setMiuiDarkStatusBar(this, true)) {
            return;
        }
        if (StatusBarUtils.setMeizuDarkStatusBar(this.getWindow(), true)) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            return;
        }
    }

    /**
     * 设置状态栏透明
     */
    private void setTransparentStatusBar() {
        // From API 21 the bar is drawn transparent while the layout extends beneath it; API 19-20
        // can only use the translucent-status flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 清除透明状态栏
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // 获取decorView
            View decorView = window.getDecorView();
            // 设置布局
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // setStatusBarColor takes effect only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
            // FLAG_TRANSLUCENT_STATUS cleared, which the lines above ensure.
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        }
    }

    public int getLayoutId() {
        return R.layout.activity_lock_screen;
    }

    public void initData(Bundle savedInstanceState) {
        // The alarm arrives as a serialized AlarmBean under "alarmBean". It may be null, and
        // refreshRemindInfo falls back to a plain title in that case.
        alarmBean = (AlarmBean) getIntent().getSerializableExtra("alarmBean");
        registerFinishReceiver();
    }

    private void registerFinishReceiver() {
        // Unregistering first keeps repeated calls from registering twice. Because this also nulls
        // the field, a new receiver is created on each call.
        unregisterFinishReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.tx.txalmanac.finishlockactivity");
        if (finishReceiver == null) {
            finishReceiver = new FinishActionReceiver(this);
        }
        registerReceiver(finishReceiver, filter);
    }

    private void unregisterFinishReceiver() {
        if (finishReceiver != null) {
            unregisterReceiver(finishReceiver);
            // Nulled so a later call does not unregister the same receiver again, which would
            // throw IllegalArgumentException.
            finishReceiver = null;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent delivered to this instance swaps in its alarm and redraws the title and
        // date; the snooze label set in initViews is not recomputed.
        alarmBean = (AlarmBean) intent.getSerializableExtra("alarmBean");
        refreshRemindInfo();
    }

    @SuppressLint("DefaultLocale")
    public void initViews() {
        RemindScrollView remindScrollView = findViewById(R.id.remind_scroll);
        alarmLayout = findViewById(R.id.ll_alarm_remind);
        titleText = findViewById(R.id.text_title);
        dayText = findViewById(R.id.text_time_day);
        hourText = findViewById(R.id.text_time_hour);
        findViewById(R.id.image_close).setOnClickListener(this);

        TextView tvRemindHold = findViewById(R.id.tv_remind_hold);
        tvRemindHold.setOnClickListener(this);
        // delayTime is in milliseconds, and integer division gives whole minutes: 300000 becomes 5
        // and 90000 becomes 1.
        String disPlayStr = String.format("稍后%1$s分钟提醒", String.valueOf(alarmBean.getDelayTime() / (60 * 1000)));
        tvRemindHold.setText(disPlayStr);

        remindScrollView.setScrollOnListener(new RemindScrollView.ScrollListener() {
            @Override
            public void onScrollChanged(float v) {

            }

            @Override
            public void onScrollSettled(int from) {
                // Settling the scroll closes the alarm without snoozing; the from value is not
                // used.
                dismissAlarm(false);
            }
        });
        refreshRemindInfo();
        // The shake starts half a second later through the title's message queue rather than
        // immediately.
        titleText.postDelayed(new Runnable() {
            @Override
            public void run() {

                startShakeAnimation();

            }
        }, 500);
    }

    private void refreshRemindInfo() {
        if (alarmBean != null) {
            titleText.setText(alarmBean.getTitle());
            // The displayed date and time come from createTime, not from any recomputed remind
            // time.
            long remindTime = alarmBean.getCreateTime();
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(remindTime);
            // Calendar.MONTH is zero-based, so 1 is added. With month index 2, day 5, hour 9 and
            // minute 7 the texts read 03月05日 and 09:07.
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            dayText.setText(String.format("%1$02d月%2$02d日", month, day));
            hourText.setText(String.format("%1$02d:%2$02d", hour, minute));
        } else {
            titleText.setText("闹钟");
        }
    }


    final void startShakeAnimation() {

        // Moves the alarm layout down by 10dp and back. REVERSE with INFINITE repeat gives a
        // steady up-down bob of one second per full cycle.
        Animation shakeAnim = new TranslateAnimation(0, 0, 0, DimenUtils.dpToPx(this, 10));
        shakeAnim.setDuration(500);// 单次移动时间
        shakeAnim.setRepeatCount(Animation.INFINITE);// 重复的次数
        shakeAnim.setRepeatMode(Animation.REVERSE);// 播放模式
        // Clearing first replaces any animation left from an earlier call.
        alarmLayout.clearAnimation();
        alarmLayout.setAnimation(shakeAnim);
        shakeAnim.start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so the alarm cannot be left without closing, snoozing or
        // scrolling it away.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_close:
                dismissAlarm(false);
                break;
            case R.id.tv_remind_hold:
                dismissAlarm(true);
                break;

            default:
                break;
        }

    }

    private void dismissAlarm(boolean isDelayRemind) {
        alarmLayout.clearAnimation();
        // The sound stops and the service is started with flag 2 on both close and snooze, before
        // any alarm-specific work.
        AudioPlayer.getInstance(this).stop();
        Intent serviceIntent = new Intent(this, AlarmService.class);
        serviceIntent.putExtra("flag", 2);
        startService(serviceIntent);
        //删除alarmList里面含有alarmBean对象
        if (alarmBean != null) {
            // Removes the first entry in AlarmHelper.alarmList that equals this bean.
            AlarmHelper.alarmList.remove(alarmBean);
            try {
                // A failed wake-lock release is only logged, and dismissal carries on.
                WakeLock.release(alarmBean.getId());
            } catch (WakeLock.WakeLockException e) {
                e.printStackTrace();
            }
            // Snoozing hands the bean to scheduleDelayed. Closing instead recomputes the remind
            // time from createTime with a default RemindConfig, saves it under the same id, and
            // schedules it with the alarm-clock action.
            if (isDelayRemind) {
                AlarmHelper.scheduleDelayed(this, alarmBean);
            } else {
                AlarmHelper.calculateRemindTime(alarmBean, alarmBean.getCreateTime(), new RemindConfig());
                AlmanacDbHelper.updateAlarm(alarmBean, alarmBean.getId());
                AlarmHelper.scheduleWithAction(this, alarmBean, "com.tx.txalmanac_alarmclock");
            }
            //关闭提醒后 通知提醒数据已变更
            RemindChangeEvent event = new RemindChangeEvent(alarmBean);
            event.setHandleType(RemindHandleType.EDIT.getType());
            // Other listeners learn of the change through this EventBus event, marked with the
            // EDIT handle type.
            EventBus.getDefault().post(event);
            // The activity finishes only inside this branch, that is, when alarmBean is present.
            finish();
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here keeps the receiver, which holds this activity, from outliving it.
        unregisterFinishReceiver();
    }
}
