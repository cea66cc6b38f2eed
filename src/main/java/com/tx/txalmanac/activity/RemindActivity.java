/*
 * Lists the user's reminders, grouped as schedules, memos, anniversaries, birthdays and clocks,
 * loading them through AlarmPresenter2 into a RemindAdapter. initViews wires the refresh callback,
 * the long-press popup and the adapter, then shows a loading dialog and starts the first sync. The
 * presenter answers through the AlarmListView methods, which dismiss that dialog. A long press
 * stores the chosen alarm in selectedAlarm, which the popup's edit, detail and delete actions then
 * use. EventBus is registered in initData and unregistered in onDestroy, and the two subscribers
 * apply posted reminder and background changes.
 */
package com.tx.txalmanac.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.mobstat.StatService;
import com.dh.commonlibrary.utils.LoadingDialogUtils;
import com.dh.commonutilslib.DimenUtils;
import com.dh.commonutilslib.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tx.loginmodule.session.UserSession;
import com.tx.txalmanac.adapter.RemindAdapter;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.bean.RemindChangeBgEvent;
import com.tx.txalmanac.bean.RemindChangeEvent;
import com.tx.txalmanac.callback.AlarmListener;
import com.tx.txalmanac.callback.ResultListener;
import com.tx.txalmanac.dialog.HintDialog;
import com.tx.txalmanac.enums.RemindHandleType;
import com.tx.txalmanac.presenter.AlarmListView;
import com.tx.txalmanac.presenter.AlarmPresenter2;
import com.tx.txalmanac.utils.AlarmHelper;
import com.tx.txalmanac.utils.AudioPlayer;
import com.tx.txalmanac.utils.CustomPopWindow;
import com.updrv.po.lifecalendar.R;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * @ClassName: RemindActivity
 */
public class RemindActivity extends BaseMVPActivity<AlarmPresenter2> implements android.view.View.OnClickListener, ResultListener, AlarmListView {

    @BindView(R.id.recyclerView)
    RecyclerView mRv;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Null until initViews runs; updateAdapterItem and the event handlers check it before use.
     */
    private RemindAdapter remindAdapter;
    /**
     * Inflated once in initViews and reused as the content of every popup built on a long press.
     */
    private View popupContentView;
    /**
     * A new popup is built on each long press; the popup actions dismiss it when it exists.
     */
    private CustomPopWindow popupWindow;
    /**
     * Alarm taken from the long-pressed row's tag; the edit, detail and delete actions read it, so
     * it stays set after the popup closes.
     */
    AlarmBean selectedAlarm;

    /**
     * Adapter long-press callback; the item must be the row View, because it is cast to View and
     * its tag must hold the AlarmBean.
     */
    @Override
    public void onItemLongClick(Object item) {
        onLongClick((View) item);
    }

    /**
     * Delegates to newPresenter, so a subclass can supply a different presenter.
     */
    @Override
    protected AlarmPresenter2 createPresenter() {
        return newPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_remind;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Pairs with the unregister in onDestroy; without this call the two @Subscribe methods
        // would never receive events.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    public void initViews() {

        mSmartRefreshLayout.a(new ClassicsHeader(context));
        mSmartRefreshLayout.a(false);
        mSmartRefreshLayout.g(false);
        // The refresh callback re-syncs with true, while the first load at the end of initViews
        // passes false.
        mSmartRefreshLayout.a(new com.scwang.smartrefresh.layout.c.c() {
            @Override
            public void a_(j refreshlayout) {
                presenter.syncAlarms(true);
            }
        });

        mTvTitle.setText("提醒");

        popupContentView = LayoutInflater.from(context).inflate(R.layout.layout_remind_delete_window, null);
        TextView tvEdit = popupContentView.findViewById(R.id.tv_edit);
        TextView tvDetail = popupContentView.findViewById(R.id.tv_detail);
        TextView tvDelete = popupContentView.findViewById(R.id.tv_delete);
        // All three popup items go to this activity's onClick, which tells them apart by view id.
        tvEdit.setOnClickListener(this);
        tvDetail.setOnClickListener(this);
        tvDelete.setOnClickListener(this);

        mRv.setLayoutManager(new LinearLayoutManager(context));

        remindAdapter = new RemindAdapter(context);
        remindAdapter.setSelectListener(this);
        // Edits from the list reach the server only when a user is logged in and the alarm has a
        // non-zero server id; otherwise nothing is sent.
        remindAdapter.setEditListener(new AlarmListener() {
            @Override
            public void onAlarmChanged(AlarmBean alarm, int handleType) {
                if (UserSession.getInstance().hasUser()) {
                    //有用户态的情况下，如果是离线闹钟，那么不请求服务器
                    if (alarm.getServerAlarmId() != 0) {
                        presenter.updateRemindStatus(alarm, handleType);
                    }
                }
            }
        });
        mRv.setAdapter(remindAdapter);

        // The dialog shown here is closed by showAlarmList, showError or showDeleteError,
        // whichever the presenter calls.
        LoadingDialogUtils.showLoading(context);
        presenter.syncAlarms(false);
    }

    /**
     * Does nothing before initViews has created the adapter.
     */
    private void updateAdapterItem(AlarmBean alarmBean, int handleType) {
        if (remindAdapter != null) {
            remindAdapter.handleAlarm(alarmBean, handleType);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from reaching a destroyed activity.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    /**
     * Factory used by createPresenter; a subclass can override it to return another
     * AlarmPresenter2.
     */
    protected AlarmPresenter2 newPresenter() {
        return new AlarmPresenter2();
    }

    @Override
    public void onViewReady() {

    }

    @Override
    public void showEmpty() {
        LoadingDialogUtils.showLoading(context);
    }

    @Override
    public void showAlarm(AlarmBean alarm) {
        LoadingDialogUtils.dismissLoading();
        AlarmHelper.cancelAlarm(context, alarm);
        updateAdapterItem(alarm, RemindHandleType.DELETE.getType());
        RemindChangeEvent remindChangeEvent = new RemindChangeEvent();
        remindChangeEvent.setAlarmBean(alarm);
        remindChangeEvent.setHandleType(RemindHandleType.DELETE.getType());
        // False keeps this activity's own updateRemindList from applying the same DELETE a second
        // time, since the adapter was already updated above.
        remindChangeEvent.setNeedChangeRemindActivity(false);
        org.greenrobot.eventbus.EventBus.getDefault().post(remindChangeEvent);
    }

    @Override
    public void showError(int errorCode, String errorMessage) {
        LoadingDialogUtils.dismissLoading();
        ToastUtils.showToast(context, errorMessage);
    }

    @Override
    public void showAlarmList(List<AlarmBean> schedules, List<AlarmBean> memos,
                              List<AlarmBean> anniversaries, List<AlarmBean> birthdays,
                              List<AlarmBean> clocks) {
        mSmartRefreshLayout.g();
        LoadingDialogUtils.dismissLoading();
        // All five adapter lists are replaced before one notifyDataSetChanged redraws the whole
        // list.
        if (remindAdapter != null) {
            remindAdapter.setScheduleAlarms(schedules);
            remindAdapter.setMemoAlarms(memos);
            remindAdapter.setAnniversaryAlarms(anniversaries);
            remindAdapter.setBirthdayAlarms(birthdays);
            remindAdapter.setClockAlarms(clocks);
            remindAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showDeleteError(int errorCode, String errorMessage) {
        mSmartRefreshLayout.g();
        LoadingDialogUtils.dismissLoading();
        ToastUtils.showToast(context, errorMessage);
    }

    /**
     * Returns the view's bounds in screen coordinates, or null for a null view or if the location
     * lookup throws NullPointerException. For example, a 300x120 view whose top-left is at (700,
     * 1400) gives Rect(700, 1400, 1000, 1520).
     */
    public Rect getViewRect(View anchorView) {
        if (anchorView != null) {
            int[] location = new int[2];
            try {
                anchorView.getLocationOnScreen(location);
            } catch (NullPointerException e) {

                return null;
            }
            Rect anchorRect = new Rect(location[0], location[1], location[0] + anchorView.getWidth(), location[1]
                    + anchorView.getHeight());
            return anchorRect;
        }
        return null;
    }

    public void onLongClick(View v) {
        // The row View carries its AlarmBean under R.id.itemView_tag; it is stored even when no
        // popup follows.
        selectedAlarm = (AlarmBean) v.getTag(R.id.itemView_tag);
        Rect rect = getViewRect(v);
        if (rect == null) {
            return;
        }
        popupWindow = new CustomPopWindow.PopupWindowBuilder(context).setContentView(popupContentView).build();
        // Starts from the row's center point. Example with a 1080x1920 screen where 150dp is
        // 450px: a center at (800, 1500) lies right of 540, so x becomes 350.
        int x = rect.left + v.getWidth() / 2;
        int y = rect.top + v.getHeight() / 2;
        int width = DimenUtils.getScreenWidth(context);
        if (x > width / 2) {
            //说明点击的view在右侧，因此将popupwindow的位置横坐标向左侧移动，将箭头指向点击view的中间
            x = x - DimenUtils.dp2px(context, 150.0F);
        }
        int height = DimenUtils.getScreenHeight(context);
        // Continuing the example, 1920 - 1500 = 420 is not more than 450 + 60 = 510 (150dp plus
        // 20dp), so y becomes 1500 - 450 = 1050 and the popup opens above the row. With more room
        // below, y moves down to the row's bottom edge instead.
        if (height - y > DimenUtils.dp2px(context, 150.0F) + DimenUtils.dp2px(context, 20.0F)) {
            //说明点击的item界面在上半屏幕，因此还是显示在item的下方
            y += v.getHeight() / 2;
        } else {
            //说明点击的item界面在下半屏幕，因此将exit界面显示在item的上方
            y -= DimenUtils.dp2px(context, 150.0F);
        }
        // x and y are passed as window coordinates with no gravity.
        popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, x, y);
    }

    @Override
    public void onClick(View v) {
        // Every branch dismisses the popup first, then acts only if a long press has set
        // selectedAlarm.
        switch (v.getId()) {
            case R.id.tv_edit:
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                if (selectedAlarm != null) {
                    // Opens the editor for the alarm's own type, with request code 26.
                    AddBianqianActivity.startForBean(this, selectedAlarm.getType(), selectedAlarm, 26);
                }
                break;
            case R.id.tv_detail:
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                if (selectedAlarm != null) {
                    // Type 6 (memo) opens the memo detail screen; every other type opens the
                    // schedule detail screen.
                    if (selectedAlarm.getType() == 6) {
                        BeiwangluDetailActivity.start(context, selectedAlarm);
                    } else {
                        ScheduleDetailActivity.start(context, selectedAlarm);
                    }
                }
                break;
            case R.id.tv_delete:
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                if (selectedAlarm != null) {
                    final HintDialog hintDialog = new HintDialog(context);
                    hintDialog.setHintText("您确定删除该提醒吗？");
                    hintDialog.setCancelClickListener(new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(android.view.View v) {
                            hintDialog.dismiss();
                        }
                    });
                    // The delete request is sent only after the user confirms in the dialog.
                    hintDialog.setConfirmClickListener(new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(android.view.View v) {
                            hintDialog.dismiss();
                            // Type 4 is a clock alarm, so its playback is stopped by its id before
                            // the delete request.
                            if (selectedAlarm.getType() == 4) {
                                AudioPlayer.getInstance(context).stopById(selectedAlarm.getId());
                            }
                            presenter.deleteAlarm(selectedAlarm);
                        }
                    });
                    hintDialog.show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 监听提醒变更的通知事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateRemindList(RemindChangeEvent remindChangeEvent) {
        // Events posted by showAlarm carry this flag as false and are skipped; other events update
        // the matching row by handle type.
        if (remindChangeEvent.isNeedChangeRemindActivity()) {
            updateAdapterItem(remindChangeEvent.getAlarmBean(), remindChangeEvent.getHandleType());
        }
    }

    /**
     * 更换背景的通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void remindChangeBg(RemindChangeBgEvent event) {
        // Finds the alarm by id in the adapter list for its type (1 schedule, 6 memo, 5 birthday,
        // 2 anniversary, 4 clock) and copies the new background path onto every match. Any other
        // type and a null alarm are ignored.
        AlarmBean alarmBean = event.getAlarmBean();
        if (alarmBean != null) {
            if (alarmBean.getType() == 1) {
                if (remindAdapter != null && remindAdapter.getScheduleAlarms() != null) {
                    //循环所有的日程闹钟，找到对应的，改变其bg
                    List<AlarmBean> scheduleAlarms = remindAdapter.getScheduleAlarms();
                    for (AlarmBean scheduleAlarm : scheduleAlarms) {
                        if (scheduleAlarm.getId() == alarmBean.getId()) {
                            scheduleAlarm.setBgFilePath(alarmBean.getBgFilePath());
                        }
                    }
                }
            } else if (alarmBean.getType() == 6) {
                //备忘录
                if (remindAdapter != null && remindAdapter.getMemoAlarms() != null) {
                    //循环所有的备忘录闹钟，找到对应的，改变其bg
                    List<AlarmBean> memoAlarms = remindAdapter.getMemoAlarms();
                    for (AlarmBean memoAlarm : memoAlarms) {
                        if (memoAlarm.getId() == alarmBean.getId()) {
                            memoAlarm.setBgFilePath(alarmBean.getBgFilePath());
                        }
                    }
                }
            } else if (alarmBean.getType() == 5) {
                //生日
                if (remindAdapter != null && remindAdapter.getBirthdayAlarms() != null) {
                    //循环所有的生日闹钟，找到对应的，改变其bg
                    List<AlarmBean> birthdayAlarms = remindAdapter.getBirthdayAlarms();
                    for (AlarmBean birthdayAlarm : birthdayAlarms) {
                        if (birthdayAlarm.getId() == alarmBean.getId()) {
                            birthdayAlarm.setBgFilePath(alarmBean.getBgFilePath());
                        }
                    }
                }
            } else if (alarmBean.getType() == 2) {
                //纪念日
                if (remindAdapter != null && remindAdapter.getAnniversaryAlarms() != null) {
                    //循环所有的纪念日闹钟，找到对应的，改变其bg
                    List<AlarmBean> anniversaryAlarms = remindAdapter.getAnniversaryAlarms();
                    for (AlarmBean anniversaryAlarm : anniversaryAlarms) {
                        if (anniversaryAlarm.getId() == alarmBean.getId()) {
                            anniversaryAlarm.setBgFilePath(alarmBean.getBgFilePath());
                        }
                    }
                }
            } else if (alarmBean.getType() == 4) {
                //闹钟
                if (remindAdapter != null && remindAdapter.getClockAlarms() != null) {
                    //循环所有的闹钟，找到对应的，改变其bg
                    List<AlarmBean> clockAlarms = remindAdapter.getClockAlarms();
                    for (AlarmBean clockAlarm : clockAlarms) {
                        if (clockAlarm.getId() == alarmBean.getId()) {
                            clockAlarm.setBgFilePath(alarmBean.getBgFilePath());
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and page end use the same name so the statistics service can pair them;
        // onPause closes what onResume opens.
        StatService.onPageStart(this, "提醒页面");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "提醒页面");
    }
}
