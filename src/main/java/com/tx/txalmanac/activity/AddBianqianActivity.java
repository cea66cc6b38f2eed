/*
 * Hosts the add-reminder screen, where one of several editor fragments is shown in a container
 * according to a remind type of 1, 2, 4, 5 or 6, and the header also works as a voice-recorder
 * control. The type picks the title, the fragment slot (type minus one) and the stats page name.
 * Recording state lives in the AudioRecorder singleton. A Handler ticks once a second to show the
 * elapsed time. The right header button either hands the finished recording to the current
 * fragment or asks that fragment to save. Permission results start recording or camera capture.
 */
package com.tx.txalmanac.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.dh.commonutilslib.DateNames;
import com.dh.commonutilslib.DimenUtils;
import com.dh.commonutilslib.ScaleCalculator;
import com.dh.commonutilslib.ToastUtils;
import com.dh.commonutilslib.ViewUtils;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.bean.RemindChangeEvent;
import com.tx.txalmanac.callback.ActionListener;
import com.tx.txalmanac.callback.AlarmToggleListener;
import com.tx.txalmanac.callback.IndexListener;
import com.tx.txalmanac.callback.RichTextListener;
import com.tx.txalmanac.dialog.HintDialog;
import com.tx.txalmanac.enums.RemindHandleType;
import com.tx.txalmanac.fragment.AddScheduleFragment;
import com.tx.txalmanac.fragment.AlarmClockFragment;
import com.tx.txalmanac.fragment.BianqianFragment;
import com.tx.txalmanac.fragment.RemindCommonFragment;
import com.tx.txalmanac.permission.RecordPermissionHelper;
import com.tx.txalmanac.utils.AudioRecorder;
import com.tx.txalmanac.view.SiriView;
import com.updrv.po.lifecalendar.R;

import org.greenrobot.eventbus.EventBus;

import java.util.Date;

public class AddBianqianActivity extends PlayAudioActivity implements RichTextListener, IndexListener, AlarmToggleListener {
    /**
     * Current remind type, counted from 1; fragments[remindType - 1] is the active editor, so a
     * value outside 1..6 would index past the array.
     */
    int remindType;

    @BindView(R.id.viewStub)
    ViewStub mViewStub;
    SiriView siriView;

    /**
     * Type that was shown before the latest switch; hideFragment uses it to find the fragment to
     * hide, and onAlarmIndexChanged then sets it to the new type.
     */
    private int lastRemindType;
    View stubView;
    View recordAudioLayout;
    TextView recordTimeView;

    private String remindTitle;
    private TextView playTitleView;
    /**
     * Holds elapsed recording time in milliseconds despite the name: each tick adds 1000 and
     * updateRecordTime divides by 1000 for display.
     */
    long recordSeconds = 0;
    /**
     * Optional bean passed by startForBean; when present it goes into the arguments of every
     * fragment created by showFragment.
     */
    private AlarmBean alarmBean;

    /**
     * Launches this screen for a result with the given type and bean; the title is chosen per
     * type, and any type other than 1, 2, 4, 5 or 6 gets an empty title.
     */
    public static void startForBean(Activity context, int remindType, AlarmBean alarmBean, int requestCode) {
        Intent intent = new Intent(context, AddBianqianActivity.class);
        intent.putExtra("remind_type", remindType);
        String remindTitle = "";
        if (remindType == 1) {
            remindTitle = "添加日程";
        } else if (remindType == 5) {
            remindTitle = "添加生日";
        } else if (remindType == 4) {
            remindTitle = "添加闹钟";
        } else if (remindType == 2) {
            remindTitle = "添加纪念日";
        } else if (remindType == 6) {
            remindTitle = "添加备忘录";
        }
        intent.putExtra("remind_title", remindTitle);
        intent.putExtra("alarmBean", alarmBean);
        context.startActivityForResult(intent, requestCode);
    }


    /**
     * Same launch as startForBean but without a bean, so initData reads a null alarmBean and new
     * fragments get only remind_type.
     */
    public static void startForType(Activity context, int remindType, int requestCode) {
        Intent intent = new Intent(context, AddBianqianActivity.class);
        intent.putExtra("remind_type", remindType);
        String remindTitle = "";
        if (remindType == 1) {
            remindTitle = "添加日程";
        } else if (remindType == 5) {
            remindTitle = "添加生日";
        } else if (remindType == 4) {
            remindTitle = "添加闹钟";
        } else if (remindType == 2) {
            remindTitle = "添加纪念日";
        } else if (remindType == 6) {
            remindTitle = "添加备忘录";
        }
        intent.putExtra("remind_title", remindTitle);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_bianqian;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        alarmBean = (AlarmBean) getIntent().getSerializableExtra("alarmBean");
        // Falls back to type 1 when the extra is missing.
        remindType = getIntent().getIntExtra("remind_type", 1);
        remindTitle = getIntent().getStringExtra("remind_title");
        // Starting equal to remindType means the first switch in initViews finds no earlier
        // fragment to hide, since its slot is still null.
        lastRemindType = remindType;
    }

    @Override
    public void initViews() {
        ViewUtils.hideViews(mTvRightTitle);
        mIvRight.setImageResource(R.mipmap.icon_gou_white);
        mTvTitle.setText(remindTitle);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mIvRight.getLayoutParams();
        params.height = DimenUtils.dp2px(context, 52.0F);
        mIvRight.setLayoutParams(params);
        mIvRight.setPadding(DimenUtils.dp2px(context, 20.0F), 0, DimenUtils.dp2px(context, 15.0F), 0);
        // Adds and shows the fragment for the starting type and sets the title; this runs before
        // the stub is inflated, so it uses only header views.
        onAlarmIndexChanged(remindType);
        // Inflating the ViewStub creates the recording panel; its child views can be looked up
        // only after this call.
        stubView = mViewStub.inflate();
        playTitleView = stubView.findViewById(R.id.tv_play_title);
        recordAudioLayout = stubView.findViewById(R.id.layout_record_audio);
        recordTimeView = stubView.findViewById(R.id.tv_record_time);
        siriView = stubView.findViewById(R.id.siriView);
        super.initViews();
    }

    @SuppressLint("HandlerLeak")
    Handler timerHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (AudioRecorder.getInstance().getStatus() != AudioRecorder.Status.STATUS_PAUSE && AudioRecorder.getInstance().getStatus() != AudioRecorder.Status.STATUS_STOP) {
                        updateRecordTime();
                        // recording stops by itself after 30 minutes
                        if (recordSeconds >= 30 * 60 * 1000) {
                            Fragment fragment = fragments[remindType - 1];
                            if (fragment instanceof RemindCommonFragment) {
                                // Stops the recorder (isError false) before the file name and
                                // duration are passed to the fragment.
                                resetRecordingUi(false);
                                ((RemindCommonFragment) fragment).addAudioFile(audioFileName, recordSeconds);
                            }
                        } else {
                            recordSeconds += 1000;
                            Message messageTimer = Message.obtain();
                            messageTimer.what = 0;
                            timerHandler.sendMessageDelayed(messageTimer, 1000);
                        }
                    }
                    break;
            }
        }
    };
    /**
     * Name of the current recording, set when recording starts and handed to the fragment when it
     * ends.
     */
    String audioFileName = null;

    @Override
    public void setTransparentStatusBar() {
        if (AudioRecorder.getInstance().getStatus() == AudioRecorder.Status.STATUS_START || AudioRecorder.getInstance().getStatus() == AudioRecorder.Status.STATUS_PAUSE) {
            return;
        }
        recordSeconds = 0;
        mIvClose.setPadding(DimenUtils.dp2px(context, 15.0F), 0, 0, 0);
        mIvRight.setPadding(DimenUtils.dp2px(context, 8.0F), 0, DimenUtils.dp2px(context, 10.0F), 0);
        ViewUtils.hideViews(mTvRightTitle, mTvTitle, mIvMid);
        ViewUtils.showViews(mIvRight, stubView);
        mIvRight.setImageResource(R.mipmap.icon_complete);
        mIvClose.setImageResource(R.mipmap.icon_play);
        siriView.start();
        // The file name is the start time formatted down to the second.
        audioFileName = DateNames.formatDate(new Date(), "yyyyMMddHHmmss");

        try {
            AudioRecorder.getInstance().start(audioFileName, new ActionListener() {
                @Override
                public void onDone() {
                    // Posted through runOnUiThread because the toast and the header reset touch
                    // views.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(AddBianqianActivity.this, "录音出错，请确认录音权限是否开启！");
                            // Passing true skips calling stop on the recorder.
                            resetRecordingUi(true);
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Same recovery when start throws; the return means the timer is never started.
            resetRecordingUi(true);
            ToastUtils.showToast(this, "录音出错，请确认录音权限是否开启！");
            return;
        }
        // First tick; from here the handler keeps rescheduling itself.
        timerHandler.sendEmptyMessage(0);

    }

    /**
     * Cancels pending ticks, restores the normal header icons and title, and hides the recording
     * panel. The recorder is stopped only when isError is false; a failure in stop is printed and
     * ignored.
     */
    private void resetRecordingUi(boolean isError) {
        timerHandler.removeMessages(0);
        mIvClose.setImageResource(R.mipmap.icon_back_white);
        mIvRight.setImageResource(R.mipmap.icon_gou_white);
        siriView.stop();
        ViewUtils.showViews(mIvRight, mTvTitle);
        ViewUtils.hideViews(mTvRightTitle, stubView);
        if (!isError) {
            try {
                AudioRecorder.getInstance().stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    final void updateRecordTime() {
        // Milliseconds become whole seconds before formatting, e.g. 65000 becomes 65.
        String timeStr = ScaleCalculator.formatTime(recordSeconds / 1000);
        recordTimeView.setText(timeStr);
    }

    @Override
    @OnClick(R.id.iv_header_left)
    public void back(View view) {
        AudioRecorder.Status status = AudioRecorder.getInstance().getStatus();
        if (status == AudioRecorder.Status.STATUS_NO_READY || status == AudioRecorder.Status.STATUS_STOP) {
            showExitDialog();
        } else if (status == AudioRecorder.Status.STATUS_START) {
            playTitleView.setText("暂停录音");
            mIvClose.setImageResource(R.mipmap.icon_pause);
            siriView.pause();
            AudioRecorder.getInstance().pause();
        } else if (status == AudioRecorder.Status.STATUS_PAUSE) {
            playTitleView.setText("开始录音");
            // Removing pending ticks first keeps a single tick chain, so the timer never counts
            // twice in one second.
            timerHandler.removeMessages(0);
            timerHandler.sendEmptyMessage(0);
            mIvClose.setImageResource(R.mipmap.icon_play);
            siriView.start();
            AudioRecorder.getInstance().resume();
        }
    }

    /**
     * The confirm button only closes the dialog; the cancel button deletes every fragment's
     * temporary files and finishes the activity.
     */
    private void showExitDialog() {
        final HintDialog dialog = new HintDialog(context);
        dialog.setHintText("您确定要退出编辑吗？");
        dialog.setConfirmText("继续");
        dialog.setCancelText("退出");
        dialog.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                notifyFragmentsClose();
                finish();
            }
        });
        dialog.setConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @OnClick({R.id.iv_header_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_header_right:
                if (AudioRecorder.getInstance().getStatus() == AudioRecorder.Status.STATUS_START || AudioRecorder.getInstance().getStatus() == AudioRecorder.Status.STATUS_PAUSE) {
                    Fragment fragment = fragments[remindType - 1];
                    if (fragment instanceof RemindCommonFragment) {
                        resetRecordingUi(false);
                        ((RemindCommonFragment) fragment).addAudioFile(audioFileName, recordSeconds);
                    }
                } else {
                    // Visits all six slots; null slots and fragments of other classes fall through
                    // the instanceof checks.
                    for (int i = 0; i < fragments.length; i++) {
                        if (i == remindType - 1) {
                            Fragment fragment = fragments[i];
                            if (fragment instanceof BianqianFragment) {
                                ((BianqianFragment) fragment).saveReminder();
                            } else if (fragment instanceof AddScheduleFragment) {
                                ((AddScheduleFragment) fragment).saveSchedule();
                            } else if (fragment instanceof AlarmClockFragment) {
                                ((AlarmClockFragment) fragment).saveAlarm();
                            }
                        } else {
                            Fragment fragment = fragments[i];
                            if (fragment instanceof RemindCommonFragment) {
                                ((RemindCommonFragment) fragment).deleteTempFiles();
                            }
                        }
                    }
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key is consumed here to show the exit dialog instead of closing at
        // once.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the waveform, then starts the stats page whose name matches the type; onPause
        // ends the same name, so each start is paired with an end. Type 3 logs nothing.
        if (siriView != null) {
            siriView.start();
        }
        if (remindType == 1) {
            StatService.onPageStart(this, "添加日程");
        } else if (remindType == 5) {
            StatService.onPageStart(this, "添加生日");
        } else if (remindType == 2) {
            StatService.onPageStart(this, "添加纪念日");
        } else if (remindType == 6) {
            StatService.onPageStart(this, "添加备忘录");
        } else if (remindType == 4) {
            StatService.onPageStart(this, "添加闹钟");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (siriView != null) {
            siriView.pause();
        }
        if (remindType == 1) {
            StatService.onPageEnd(this, "添加日程");
        } else if (remindType == 5) {
            StatService.onPageEnd(this, "添加生日");
        } else if (remindType == 2) {
            StatService.onPageEnd(this, "添加纪念日");
        } else if (remindType == 6) {
            StatService.onPageEnd(this, "添加备忘录");
        } else if (remindType == 4) {
            StatService.onPageEnd(this, "添加闹钟");
        }
    }

    @Override
    protected void onDestroy() {
        // Stops a running or paused recording so the recorder singleton is not left active after
        // the screen closes; errors are printed.
        if (siriView != null) {
            siriView.stop();
        }
        try {
            if (AudioRecorder.getInstance().getStatus() == AudioRecorder.Status.STATUS_START || AudioRecorder.getInstance().getStatus() == AudioRecorder.Status.STATUS_PAUSE) {
                AudioRecorder.getInstance().stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
        // Pending timer ticks are removed so none reaches this activity's views after destruction.
        timerHandler.removeMessages(0);
    }

    @Override
    public void onBackPressed() {
        // Deletes the temporary files before the default back handling closes the screen.
        notifyFragmentsClose();
        super.onBackPressed();
    }

    /**
     * One slot per remind type, at index type minus one, filled lazily by showFragment; slot 2
     * (type 3) is never filled there.
     */
    Fragment[] fragments = {null, null, null, null, null, null};

    final void notifyFragmentsClose() {
        for (Fragment fragment : fragments) {
            if (fragment instanceof RemindCommonFragment) {
                ((RemindCommonFragment) fragment).deleteTempFiles();
            }
        }
    }

    @Override
    public void onIndexChanged(int index) {
        // 0: record audio, 1: take a photo
        if (index == 0) {
            RecordPermissionHelper.requestRecordAudioPermission(this);
        } else if (index == 1) {
            RecordPermissionHelper.requestCameraPermission(this);
        }
    }

    @Override
    public void onPermissionResult(int requestCode) {
        super.onPermissionResult(requestCode);
        // Request code 0 starts recording; code 1 asks the current editor to prepare a camera
        // image URI, but only if it is a RemindCommonFragment.
        if (requestCode == 0) {
            setTransparentStatusBar();
        } else if (requestCode == 1) {
            if (fragments[remindType - 1] instanceof RemindCommonFragment) {
                ((RemindCommonFragment) fragments[remindType - 1]).createCameraImageUri();
            }
        }
    }

    @Override
    public void onAlarmIndexChanged(int index) {
        if (AudioRecorder.getInstance().getStatus() != AudioRecorder.Status.STATUS_START && AudioRecorder.getInstance().getStatus() != AudioRecorder.Status.STATUS_PAUSE) {
            remindType = index;
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            hideFragment(transaction);
            showFragment(transaction);
            transaction.commit();
            lastRemindType = remindType;
            updateTitle();
        } else {
            ToastUtils.showToast(context, "请先结束录音");
        }
    }


    @Override
    public void onAlarmToggled(AlarmBean alarmBean, boolean updated) {
        RemindChangeEvent changeEvent = new RemindChangeEvent(alarmBean);
        changeEvent.setHandleType(updated ? RemindHandleType.EDIT.getType() : RemindHandleType.ADD.getType());
        EventBus.getDefault().post(changeEvent);
        Intent intent = new Intent();
        intent.putExtra("alarmBean", alarmBean);
        intent.putExtra("type", alarmBean.getType());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }


    /**
     * Same type-to-title mapping as the launch methods; an unmatched type clears the title.
     */
    private void updateTitle() {
        String remindTitle = "";
        if (remindType == 1) {
            remindTitle = "添加日程";
        } else if (remindType == 5) {
            remindTitle = "添加生日";
        } else if (remindType == 4) {
            remindTitle = "添加闹钟";
        } else if (remindType == 2) {
            remindTitle = "添加纪念日";
        } else if (remindType == 6) {
            remindTitle = "添加备忘录";
        }
        mTvTitle.setText(remindTitle);
    }

    private void hideFragment(FragmentTransaction transaction) {
        // lastRemindType still holds the old type here, because onAlarmIndexChanged updates it
        // only after the transaction is built.
        Fragment lastFragment = fragments[lastRemindType - 1];
        if (lastFragment != null && lastFragment.isAdded()) {
            transaction.hide(lastFragment);
        }
    }

    private void showFragment(FragmentTransaction transaction) {
        // Reuses a fragment that is already added; otherwise creates one for the type. Types 1, 2
        // and 5 each get their own AddScheduleFragment, type 4 an AlarmClockFragment and type 6 a
        // BianqianFragment; type 3 creates nothing.
        if (fragments[remindType - 1] != null && fragments[remindType - 1].isAdded()) {
            transaction.show(fragments[remindType - 1]);
        } else {
            Fragment fragment = null;
            Bundle bundle = new Bundle();
            if (remindType == 1) {
                fragment = new AddScheduleFragment();
                fragments[0] = fragment;
            } else if (remindType == 6) {
                fragment = new BianqianFragment();
                fragments[5] = fragment;
            } else if (remindType == 5) {
                fragment = new AddScheduleFragment();
                fragments[4] = fragment;
            } else if (remindType == 2) {
                fragment = new AddScheduleFragment();
                fragments[1] = fragment;
            } else if (remindType == 4) {
                fragment = new AlarmClockFragment();
                fragments[3] = fragment;
            }
            if (fragment != null) {
                // The arguments carry the launch bean when there is one and always the type, which
                // is the only argument that differs between the three AddScheduleFragment
                // instances.
                if (alarmBean != null) {
                    bundle.putSerializable("alarmBean", alarmBean);
                }
                bundle.putInt("remind_type", remindType);
                fragment.setArguments(bundle);
                transaction.add(R.id.layout_bianqian_container, fragment);
            }
        }

    }

}
