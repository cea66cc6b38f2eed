/*
 * Shows one alarm clock's details from an AlarmBean passed in the intent and lets the user turn it
 * on or off, edit it, or change its background image. The switch writes the on/off flag to the
 * local database and reschedules or cancels the system alarm. It also updates the server when a
 * user is logged in and the alarm has a server id, and it posts a RemindChangeEvent. Edits come
 * back through onActivityResult and redraw the screen. New backgrounds from the picker or camera
 * go to AlarmBackgroundPresenter, whose showSaved/showSaveError callbacks refresh the image.
 * back() returns the current bean and the isEdited flag to the caller.
 */
package com.tx.txalmanac.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dh.commonlibrary.mvp.Presenter;
import com.dh.commonlibrary.utils.LoadingDialogUtils;
import com.dh.commonutilslib.FileProviderUtils;
import com.dh.commonutilslib.ImageLoader;
import com.dh.commonutilslib.ToastUtils;
import com.dh.commonutilslib.ViewUtils;
import com.dh.selectimagelib.bean.ImageItem;
import com.dh.selectimagelib.util.PickerBuilder;
import com.suke.widget.SwitchButton;
import com.tx.loginmodule.session.UserSession;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.bean.RemindChangeBgEvent;
import com.tx.txalmanac.bean.RemindChangeEvent;
import com.tx.txalmanac.bean.RemindConfig;
import com.tx.txalmanac.callback.NavigationListener;
import com.tx.txalmanac.dialog.FileAddDialog;
import com.tx.txalmanac.enums.RemindHandleType;
import com.tx.txalmanac.permission.RecordPermissionHelper;
import com.tx.txalmanac.presenter.AlarmBackgroundPresenter;
import com.tx.txalmanac.presenter.AlarmDetailView;
import com.tx.txalmanac.utils.AlarmHelper;
import com.tx.txalmanac.utils.AlmanacDbHelper;
import com.tx.txalmanac.utils.AudioPlayer;
import com.updrv.po.lifecalendar.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Calendar;

public class AlarmClockDetailActivity extends BaseAlarmActivity implements NavigationListener, AlarmDetailView {

    @BindView(R.id.tv_time)
    TextView mTvTime;

    @BindView(R.id.switchButton)
    SwitchButton switchButton;
    @BindView(R.id.tv_title)
    TextView mTvClockTitle;
    @BindView(R.id.tv_repeat)
    TextView mTvRepeat;
    @BindView(R.id.tv_ring_name)
    TextView mTvRingName;
    @BindView(R.id.tv_delay)
    TextView mTvDelay;
    @BindView(R.id.iv_detail_bg)
    ImageView mIvBg;
    /**
     * Becomes true only after an edit result with data arrives, and is returned in back() so the
     * caller can tell whether the alarm changed.
     */
    private boolean isEdited;
    /**
     * Set by takePhoto when a capture starts and read when the 211 result arrives, so it must be
     * assigned before the camera returns.
     */
    private String photoPath;

    /**
     * Read from the "alarmBean" extra; setTransparentStatusBar and the switch listener dereference
     * it, so a launch without that extra fails there.
     */
    AlarmBean alarmBean;


    @Override
    public int getLayoutId() {
        return R.layout.activity_alarm_clock_detail;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        alarmBean = (AlarmBean) getIntent().getSerializableExtra("alarmBean");
    }


    @Override
    public void initViews() {
        super.initViews();
        mLayoutHeader.setBackgroundColor(getResources().getColor(R.color.c_transparent));
        ViewUtils.hideViews(mViewHeaderLine);
        mIvClose.setImageResource(R.mipmap.back_white);
        mIvRight.setImageResource(R.mipmap.edit_remind);
        // Fills all detail views from alarmBean; it is called again after an edit so the screen
        // matches the returned bean.
        setTransparentStatusBar();

        switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // The 1/0 flag is the form used by the bean, the database helper and the
                // presenter.
                int isOpen = 0;
                if (isChecked) {
                    isOpen = 1;

                } else {
                    isOpen = 0;
                }
                // Only alarms already synced to the server are updated remotely
                if (UserSession.getInstance().hasUser() && alarmBean.getServerAlarmId() != 0) {
                    ((AlarmBackgroundPresenter) presenter).updateRemindStatus(alarmBean, isOpen);
                }
                // The server call above receives the new state as a separate argument because the
                // bean still holds the old flag at that point.
                alarmBean.setIsOpen(isOpen);
                AlmanacDbHelper.updateAlarmOpen(isOpen, alarmBean.getId());
                // Turning on recomputes the next trigger time from createTime before saving and
                // scheduling, so the stored bean and the scheduled alarm agree; turning off
                // cancels the alarm and stops any ring already playing for this id.
                if (isOpen == 1) {
                    RemindConfig remindConfig = new RemindConfig();
                    remindConfig.setCreateNaozhong(true);

                    AlarmHelper.calculateRemindTime(alarmBean, alarmBean.getCreateTime(), remindConfig);
                    AlmanacDbHelper.updateAlarm(alarmBean,alarmBean.getId());
                    AlarmHelper.scheduleWithAction(AlarmClockDetailActivity.this, alarmBean, "com.tx.txalmanac_alarmclock");
                } else {
                    AlarmHelper.cancelAlarm(AlarmClockDetailActivity.this, alarmBean);
                    AudioPlayer.getInstance(AlarmClockDetailActivity.this).stopById(alarmBean.getId());
                }

                // Tagged as EDIT so other screens listening on EventBus can refresh this alarm.
                RemindChangeEvent changeEvent = new RemindChangeEvent(alarmBean);
                changeEvent.setHandleType(RemindHandleType.EDIT.getType());
                EventBus.getDefault().post(changeEvent);
            }
        });
    }

    private void setTransparentStatusBar() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(alarmBean.getCreateTime());
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        // Hour and minute are zero-padded, e.g. 7 and 5 give "07:05".
        String time = String.format("%1$02d:%2$02d", hour, minute);
        mTvTime.setText(time);
        mTvClockTitle.setText(alarmBean.getTitle());
        // The repeat field is comma-separated and shown space-separated, e.g. "周一,周三" becomes "周一
        // 周三"; a null repeat value would throw here.
        String[] repeatDays = alarmBean.getRepeat().split(",");
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < repeatDays.length; i++) {
            sb.append(repeatDays[i]);
            if (i != repeatDays.length - 1) {
                sb.append(" ");
            }
        }

        // An empty path shows the default header image; otherwise the same image is the
        // placeholder and error image while the stored path loads.
        if (TextUtils.isEmpty(alarmBean.getBgFilePath())) {
            mIvBg.setImageResource(R.mipmap.remind_detail_clock_header_bg);
        } else {
            ImageLoader.loadImage(context, alarmBean.getBgFilePath(), mIvBg, R.mipmap.remind_detail_clock_header_bg,
                    R.mipmap.remind_detail_clock_header_bg);
        }


        mTvRepeat.setText(sb.toString());
        mTvRingName.setText(alarmBean.getRingName());
        // The delay is stored in milliseconds and shown in whole minutes with integer division,
        // e.g. 300000 gives "5分钟" and 90000 gives "1分钟".
        mTvDelay.setText(String.format("%1$s分钟", String.valueOf(alarmBean.getDelayTime() / (60 * 1000))));

        if (alarmBean.getIsOpen()==1) {
            switchButton.setChecked(true);

        } else {
            switchButton.setChecked(false);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * The edit icon opens the editor with request 34. The background icon opens FileAddDialog with
     * the record option hidden and this activity as its listener, so onBack and onCancel below
     * handle its choices.
     */
    @OnClick({R.id.iv_header_right, R.id.iv_choose_bg})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.iv_header_right:
                AddBianqianActivity.startForBean(this, alarmBean.getType(), alarmBean, 34);
                break;
            case R.id.iv_choose_bg:
                FileAddDialog fileAddDialog = new FileAddDialog(context);
                fileAddDialog.setRecordVisibility(View.GONE);
                fileAddDialog.setListener(this);
                fileAddDialog.show();
                break;
            default:
                break;
        }
    }

    // 34: alarm edited, 18: image picked, 211: photo captured
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful edit replaces the whole bean, not just changed fields, and then redraws
        // every view.
        if (requestCode == 34 && resultCode == RESULT_OK) {
            if (data != null) {
                alarmBean = (AlarmBean) data.getSerializableExtra("alarmBean");
                setTransparentStatusBar();
                isEdited=true;
            }
        } else if (requestCode == 18 && resultCode == RESULT_OK) {
            if (data != null) {
                // Only the first picked image is used; the picker is built with a maximum of one.
                ArrayList<ImageItem> itemList = (ArrayList<ImageItem>) data.getSerializableExtra("image_list");
                if (itemList != null && itemList.size() > 0) {
                    saveBackground(itemList.get(0));
                }
            }

        } else if (requestCode == 211 && resultCode == RESULT_OK) {
            // The loading dialog is shown only on the camera path and is dismissed in showSaved or
            // showSaveError.
            LoadingDialogUtils.showLoadingMessage(context, "图片保存中，请稍候...", true);
            ImageItem imageItem = new ImageItem();
            imageItem.imagePath = photoPath;
            saveBackground(imageItem);
        }
    }

    /**
     * Takes a single item and passes its path with the current bean to the presenter, which
     * reports back through showSaved or showSaveError.
     */
    public void saveBackground(ImageItem itemList) {
        ((AlarmBackgroundPresenter) presenter).saveBackground(itemList.imagePath,alarmBean);
    }

    @Override
    public void back(View view) {
        // The bean and isEdited are always returned with RESULT_OK, even when nothing changed.
        Intent intent = new Intent();
        intent.putExtra("alarmBean", alarmBean);
        intent.putExtra("isEdited", isEdited);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Routing the hardware back key through back() ensures the result is set before finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back(null);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBack() {
        // The camera choice first asks for camera permission; onPermissionResult then starts the
        // capture.
        RecordPermissionHelper.requestCameraPermission(AlarmClockDetailActivity.this);
    }

    public void takePhoto() {
        // The 211 passed here matches the request code handled in onActivityResult for captured
        // photos.
        photoPath = FileProviderUtils.getFileUri(this, 211, "com.tx.txalmanac.fileprovider");

    }

    @Override
    public void onNext() {

    }


    @Override
    public void onCancel() {
        PickerBuilder pickerBuilder = new PickerBuilder(AlarmClockDetailActivity.this);
        // Opens a single-image picker with no cropping and no camera entry.
        pickerBuilder.setClip(false).setCameraExist(false).setMultiMode(false).setMaxCount(1).build().startPicker();
    }

    @Override
    public void onPermissionResult(int permissionType) {
        super.onPermissionResult(permissionType);
        // takePhoto runs for every permissionType delivered here.
        takePhoto();
    }


    @Override
    public void showSaved(AlarmBean bean) {
        LoadingDialogUtils.dismissLoading();
        // Only the background path is copied from the returned bean, so the rest of the current
        // bean, including any edits, is kept.
        alarmBean.setBgFilePath(bean.getBgFilePath());

        EventBus.getDefault().post(new RemindChangeBgEvent(alarmBean));
        ImageLoader.loadImage(context, alarmBean.getBgFilePath(), mIvBg, R.mipmap.remind_detail_clock_header_bg,
                R.mipmap.remind_detail_clock_header_bg);
    }

    @Override
    public void showSaveError(int rawX, String message, boolean isFromUrl) {
        LoadingDialogUtils.dismissLoading();
        // Failures reported as coming from a URL only show the message. Otherwise the screen still
        // posts the change event and shows whatever bgFilePath the bean holds.
        if (isFromUrl) {
            ToastUtils.showToast(context, message);
        } else {
            EventBus.getDefault().post(new RemindChangeBgEvent(alarmBean));
            String filePath = alarmBean.getBgFilePath();
            // Local paths need a file URI scheme for loading
            if (!filePath.startsWith("http")) {
                filePath = "file:///" + filePath;

            }
            ImageLoader.loadImageUri(context, filePath, mIvBg, R.mipmap.remind_detail_clock_header_bg,
                    R.mipmap.remind_detail_clock_header_bg);
        }

    }

    @Override
    public void onViewReady() {

    }

    @Override
    protected Presenter createPresenter() {
        // The casts to AlarmBackgroundPresenter elsewhere in this class rely on this factory
        // returning that type.
        return createBackgroundPresenter();
    }

    protected AlarmBackgroundPresenter createBackgroundPresenter() {
        return new AlarmBackgroundPresenter();
    }
}
