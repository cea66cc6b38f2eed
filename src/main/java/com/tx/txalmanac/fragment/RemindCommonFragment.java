/*
 * Shared base for the screens that create or edit a reminder. It reads the reminder and its type
 * from the fragment arguments and shows a popup for switching to another reminder type. It keeps a
 * type-sorted list of image and audio attachments, with running counts that block new image picks
 * at 12 and new recordings once one audio file exists. Media is added through the host activity
 * via IndexListener, through a multi-image picker, or through a camera capture whose result
 * returns in onActivityResult. Saving runs through AlarmSavePresenter callbacks: files are
 * uploaded or saved depending on login and network state, and a successful save schedules the
 * alarm for the type and notifies the host.
 */
package com.tx.txalmanac.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.Group;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dh.commonlibrary.mvp.Presenter;
import com.dh.commonlibrary.utils.LoadingDialogUtils;
import com.dh.commonutilslib.ToastUtils;
import com.dh.commonutilslib.ViewUtils;
import com.dh.commonutilslib.decoration.GridSpacingItemDecoration;
import com.dh.commonutilslib.FileProviderUtils;
import com.dh.commonutilslib.LogUtils;
import com.dh.commonutilslib.FileUtils;
import com.dh.commonutilslib.NetworkUtils;
import com.dh.commonutilslib.DimenUtils;
import com.dh.selectimagelib.util.PickerBuilder;
import com.dh.selectimagelib.bean.ImageItem;
import com.tx.loginmodule.session.UserSession;
import com.tx.txalmanac.MyApplication;
import com.tx.txalmanac.adapter.FileAddAdapter;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.bean.FileAddBean;
import com.tx.txalmanac.callback.RichTextListener;
import com.tx.txalmanac.callback.IndexListener;
import com.tx.txalmanac.callback.NavigationListener;
import com.tx.txalmanac.callback.FileAddListener;
import com.tx.txalmanac.callback.AlarmToggleListener;
import com.tx.txalmanac.presenter.AlarmSaveView;
import com.tx.txalmanac.presenter.AlarmSavePresenter;
import com.tx.txalmanac.enums.FileType;
import com.tx.txalmanac.utils.AlarmHelper;
import com.tx.txalmanac.utils.AudioPathUtil;
import com.tx.txalmanac.utils.CustomPopWindow;
import com.updrv.po.lifecalendar.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 设置提醒的界面公共类
 */
public abstract class RemindCommonFragment extends BaseMVPFragment implements View.OnClickListener, NavigationListener, FileAddListener, AlarmSaveView {
    @BindView(R.id.et_title)
    EditText mEtTitle;
    @BindView(R.id.tv_remind_type)
    TextView mTvRemindType;
    @BindView(R.id.layout_switch_remind)
    public View mLayoutSwitchRemind;
    public View popupView;
    @BindView(R.id.group)
    Group mGroup;
    @BindView(R.id.tv_solar_title)
    TextView mTvSolarTitle;
    @BindView(R.id.tv_start_time)
    TextView mTvStartTime;
    @BindView(R.id.layout_end_time)
    View mLayoutEndTime;
    @BindView(R.id.tv_end_time)
    TextView mTvEndTime;
    @BindView(R.id.tv_repeat)
    TextView mTvRepeat;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.tv_alarm_rule)
    TextView mTvRule;
    @BindView(R.id.recyclerView_file)
    public RecyclerView mRvFile;
    @BindView(R.id.group_end_time)
    Group mGroupEndTime;
    //编辑状态的提醒类型
    public int remindType = 1;
    /**
     * Host activity cast in onAttach; null when the activity does not implement
     * AlarmToggleListener. It receives type switches and save results.
     */
    public AlarmToggleListener remindHost;
    /**
     * Null until the type switch layout is clicked; each click builds a new window.
     */
    private CustomPopWindow popupWindow;
    @Override
    protected Presenter createPresenter() {
        return createSavePresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A non-null alarmBean marks an existing reminder being edited. Bundle.getInt returns 0
        // when remind_type is absent, and 0 matches no case in initView, so no popup entry is
        // hidden and the type label stays unset.
        Bundle extras = getArguments();
        if (extras != null) {
            alarmBean = (AlarmBean) extras.getSerializable("alarmBean");
            remindType = extras.getInt("remind_type");
        }
    }
    public FileAddAdapter fileAdapter;
    public AlarmBean alarmBean;
    private IndexListener mediaPickListener;
    /**
     * Kept sorted by descending type after every insertion, so all attachments of the higher type
     * number list first in the grid.
     */
    public List<FileAddBean> fileList = new ArrayList<>();
    /**
     * Filled by onFileAdded with every removed attachment; this class never reads it back.
     */
    public List<FileAddBean> removedFiles = new ArrayList<>();
    /**
     * When true, removing an attachment also deletes its file at the stored path.
     */
    public boolean deleteLocalFiles;//需要删除本地文件
    private RichTextListener adapterListener;

    @Override
    public void initView(View view) {
        // When editing, the type switch is made invisible (its space is kept), so the type cannot
        // be changed.
        if (alarmBean!=null){
            ViewUtils.makeViewsInvisible(mLayoutSwitchRemind);
        }
        // Inflated once with no parent; its entries route taps to onClick, and the same view is
        // reused for every popup shown.
        popupView = LayoutInflater.from(activity).inflate(R.layout.layout_remind_window, null);
        TextView tvBirthday = popupView.findViewById(R.id.tv_birthday);
        TextView tvAlarm = popupView.findViewById(R.id.tv_alarm);
        TextView tvJinianri = popupView.findViewById(R.id.tv_jinianri);
        TextView tvRicheng = popupView.findViewById(R.id.tv_richeng);
        TextView tvBeiwanglu=popupView.findViewById(R.id.tv_beiwanglu);

        // Hides the popup entry for the current type so only a different type can be chosen; types
        // 1, 2 and 5 also show mGroup, while type 6 hides mGroup and the end time group.
        switch (remindType) {
            case 1:
                ViewUtils.hideViews(tvRicheng);
                ViewUtils.showViews(mGroup);
                mTvRemindType.setText("日程");
                break;
            case 2:
                ViewUtils.hideViews(tvJinianri);
                ViewUtils.showViews(mGroup);
                mTvRemindType.setText("纪念日");
                break;
            case 5:
                ViewUtils.hideViews(tvBirthday);
                ViewUtils.showViews(mGroup);
                mTvRemindType.setText("生日");
                break;
            case 4:
                ViewUtils.hideViews(tvAlarm);
                mTvRemindType.setText("闹钟");
                break;
            case 6:
                ViewUtils.hideViews(tvBeiwanglu,mGroup,mGroupEndTime);
                mTvRemindType.setText("备忘录");
                break;
        }
        tvBirthday.setOnClickListener(this);
        tvAlarm.setOnClickListener(this);
        tvJinianri.setOnClickListener(this);
        tvRicheng.setOnClickListener(this);
        tvBeiwanglu.setOnClickListener(this);
        //文件集合
        if (mRvFile != null) {
            // Four-column grid with 5dp spacing; the list is sorted before the adapter is created
            // so the first draw is already in order.
            mRvFile.setLayoutManager(new GridLayoutManager(activity, 4));
            mRvFile.addItemDecoration(new GridSpacingItemDecoration(0, DimenUtils.dp2px(activity, 5f), 0, 0, DimenUtils.dp2px(activity, 5f), 0));
            Collections.sort(fileList, new Comparator<FileAddBean>() {
                @Override
                public int compare(FileAddBean o1, FileAddBean o2) {
                    // Descending by type: comparing an item of type 1 with one of type 2 returns 2
                    // - 1 = 1, placing the type-2 item first.
                    return o2.getType() - o1.getType();
                }
            });
            fileAdapter = new FileAddAdapter(activity, fileList);
            fileAdapter.setRichTextListener(adapterListener);
            fileAdapter.setDeleteListener(this);
            fileAdapter.setDialogListener(this);
            mRvFile.setAdapter(fileAdapter);
        }

        // Counts taken from the list at view creation let the 12-image and one-audio checks
        // include attachments already present.
        for (FileAddBean fileAddBean : fileList) {
            if (fileAddBean.getType() == FileType.IMAGE.getType()) {
                imageCount++;
            } else if (fileAddBean.getType() == FileType.AUDIO.getType()) {
                audioCount++;
            }
        }
    }
    private String cameraImagePath;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Each cast has its own try, so a host implementing only some interfaces still sets those;
        // a failed cast leaves that field null.
        try {
            remindHost = (AlarmToggleListener) context;
        } catch (Exception e) {

        }
        try {
            mediaPickListener = (IndexListener) context;
        } catch (Exception e) {
        }
        try {
            adapterListener = (RichTextListener) context;
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        // Popup entry taps close the popup and report the chosen type number to the host; the
        // numbers match the remindType values in initView.
        switch (v.getId()) {
            case R.id.tv_alarm:
                if (popupWindow != null){
                    popupWindow.dismiss();
                }
                if (remindHost!=null){
                    remindHost.onAlarmIndexChanged(4);
                }
                break;
            case R.id.tv_beiwanglu:
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                //改成备忘录
                if (remindHost != null) {
                    remindHost.onAlarmIndexChanged(6);
                }                break;
            case R.id.tv_birthday:
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                if (remindHost!=null){
                    remindHost.onAlarmIndexChanged(5);
                }
                break;
            case R.id.tv_jinianri:
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                if (remindHost!=null){
                    remindHost.onAlarmIndexChanged(2);
                }
                break;
            case R.id.tv_richeng:
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                if (remindHost!=null){
                    remindHost.onAlarmIndexChanged(1);
                }
                break;
        }
    }
    @OnClick({R.id.layout_switch_remind})
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.layout_switch_remind:
                // popupWindow holds what the builder chain returns after showing; the popup is
                // anchored below the switch, shifted 5dp left and 10 down.
                popupWindow = new CustomPopWindow.PopupWindowBuilder(activity)
                        .setContentView(popupView)//显示的布局，还可以通过设置一个View
                        .build()
                        .showAsDropDown(v, -DimenUtils.dp2px(activity, 5f), 10);
                break;
        }
    }

    //回调后判断文件
    @Override
    public void onBack() {
        // At 12 images a toast blocks the request; otherwise the host is asked for index 1.
        if (imageCount == 12) {
            ToastUtils.showToast(activity, "您已选择了12张图片");
        } else {
            if (mediaPickListener != null) {
                mediaPickListener.onIndexChanged(1);
            }
        }
    }

    public void deleteTempFiles() {
        // Starts a camera capture with request code 211 and keeps the returned path, which
        // onActivityResult reads when 211 comes back OK, so this call must come first.
        cameraImagePath = FileProviderUtils.takePhoto(this, 211, "com.tx.txalmanac.fileprovider");
    }

    private int imageCount = 0;
    private int audioCount = 0;

    @Override
    public void onNext() {
        // One recording at most: once audioCount is 1, the host is not asked for index 0.
        if (audioCount == 1) {
            ToastUtils.showToast(activity, "您已经添加了一条录音，请删除后再进行添加");
        } else {
            if (mediaPickListener != null) {
                mediaPickListener.onIndexChanged(0);
            }
        }
    }

    @Override//选择照片
    public void onCancel() {
        if (imageCount == 12) {
            ToastUtils.showToast(activity, "您已选择了12张图片");
        } else {
            //多图选择模式
            new PickerBuilder(this).setClip(false).setCameraExist(false)
                    .setMultiMode(true).setMaxCount(12 - imageCount).build().startPicker();
        }
    }

    //添加录音文件
    public void addAudioFile(String fileName, long duration) {
        String localPath = AudioPathUtil.buildAacPath(fileName);
        // Durations under 1000 are rejected without touching the count or list; accepted
        // recordings raise audioCount, are appended and the list is re-sorted.
        if (duration < 1000) {
            ToastUtils.showToast(activity, "录音时间太短");
        } else {
            audioCount++;
            FileAddBean fileBean = new FileAddBean();
            fileBean.setType(FileType.AUDIO.getType());
            fileBean.setDuration(duration);
            fileBean.setPath(localPath);
            fileBean.setName(fileName);
            fileList.add(fileBean);
            Collections.sort(fileList, new Comparator<FileAddBean>() {
                @Override
                public int compare(FileAddBean o1, FileAddBean o2) {
                    return o2.getType() - o1.getType();
                }
            });
            if (fileAdapter != null) {
                fileAdapter.notifyDataSetChanged();
            }
        }
    }

    public void createCameraImageUri() {
        // Only for a new reminder: deletes the file behind every attachment, while the list
        // entries and counts stay unchanged.
        if (alarmBean == null) {
            if (fileList.size() > 0) {
                for (FileAddBean fileAddBean : fileList) {
                    if (fileAddBean != null) {
                        FileUtils.deleteFile(fileAddBean.getPath());
                    }
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 18 returns an image_list extra whose size is added to imageCount before the
        // items are appended; request 211 is the camera capture and adds one image at
        // cameraImagePath.
        if (requestCode == 18 && resultCode == Activity.RESULT_OK) {
            if (data!=null){
                ArrayList<ImageItem> list = (ArrayList<ImageItem>) data.getSerializableExtra("image_list");
                imageCount += list.size();
                addImageFiles(list);
            }
        } else if (requestCode == 211 && resultCode == Activity.RESULT_OK) {
            imageCount++;
            List<ImageItem> imageItems = new ArrayList<>();
            ImageItem imageItem = new ImageItem();
            imageItem.imagePath = cameraImagePath;
            imageItems.add(imageItem);
            addImageFiles(imageItems);
        }
    }

    protected AlarmSavePresenter createSavePresenter() {
        return new AlarmSavePresenter();
    }

    @Override
    public void onFilesLoaded(List<FileAddBean> result, AlarmBean alarmBean) {
        LogUtils.writeToFile(MyApplication.getInstance(), "图片拷贝完成:","test1.txt",true);
        // Logged in: upload first, flag false. Logged out and offline: save directly, with flag
        // true only when editing, after copying the local and server ids of the edited reminder.
        // Logged out but online: upload with flag true.
        if (UserSession.getInstance().hasUser()) {
            LogUtils.writeToFile(MyApplication.getInstance(), "开始上传附件:","test1.txt",true);
            ((AlarmSavePresenter) presenter).uploadFilesAndSave(alarmBean, result, false);
        }else {
            if (!NetworkUtils.isNetworkAvailable(activity)) {
                if (this.alarmBean != null) {
                    alarmBean.setId(this.alarmBean.getId());
                    alarmBean.setServerAlarmId(this.alarmBean.getServerAlarmId());
                    ((AlarmSavePresenter) presenter).saveAlarm(alarmBean, result, true);
                } else {
                    ((AlarmSavePresenter) presenter).saveAlarm(alarmBean, result, false);
                }
            } else {
                ((AlarmSavePresenter) presenter).uploadFilesAndSave(alarmBean, result, true);
            }
        }
    }

    /**
     * Each item becomes an image entry carrying only its path; imageCount is not changed here, so
     * callers adjust it themselves, as onActivityResult does beforehand.
     */
    public void addImageFiles(List<ImageItem> images) {
        for (ImageItem imageItem : images) {
            FileAddBean fileBean = new FileAddBean();
            fileBean.setType(FileType.IMAGE.getType());
            fileBean.setPath(imageItem.imagePath);
            fileList.add(fileBean);
        }
        Collections.sort(fileList, new Comparator<FileAddBean>() {
            @Override
            public int compare(FileAddBean o1, FileAddBean o2) {
                return o2.getType() - o1.getType();
            }
        });
        if (fileAdapter != null) {
            fileAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onFailure(int statusCode, String errMsg) {
        LoadingDialogUtils.dismissLoading();
        ToastUtils.showToast(activity, errMsg);
    }

    @Override
    public void onAlarmSaved(AlarmBean alarmBean, boolean needUploadFiles) {
        LogUtils.writeToFile(MyApplication.getInstance(), "开始上传提醒成功 showAddOrEditRemindResult","test1.txt",true);
        LoadingDialogUtils.dismissLoading();
        // Each type schedules with its own action string; type 6 or any other value schedules
        // nothing but still notifies the host.
        if (remindType == 1) {
            //闹钟的设置规则访问
            AlarmHelper.scheduleWithAction(activity, alarmBean, "com.tx.txalmanac.richeng");
        } else if (remindType == 2) {
            AlarmHelper.scheduleWithAction(activity, alarmBean, "com.tx.txalmanac.jinianri");
        } else if (remindType == 5) {
            AlarmHelper.scheduleWithAction(activity, alarmBean, "com.tx.txalmanac.birthday");
        } else if (remindType == 4) {
            AlarmHelper.scheduleWithAction(activity, alarmBean, "com.tx.txalmanac_alarmclock");
        }
        if (remindHost != null) {
            remindHost.onAlarmToggled(alarmBean, needUploadFiles);
        }
    }

    @Override
    public void onAlarmUpdated() {
        // The loading dialog shown here is dismissed by onAlarmSaved, onFailure or a failure
        // without upload error.
        LoadingDialogUtils.showLoading(activity);
    }

    @Override
    public void hideLoading() {

    }

    //移除文件
    @Override
    public void onFileAdded(FileAddBean fileAddBean) {
        // Removal callback from the adapter: decrementing the matching counter frees a slot for
        // the 12-image and one-audio checks.
        if (fileAddBean.getType() == FileType.AUDIO.getType()) {
            audioCount--;
        } else if (fileAddBean.getType() == FileType.IMAGE.getType()) {
            imageCount--;
        }
        removedFiles.add(fileAddBean);
        if (deleteLocalFiles) {
            FileUtils.deleteFile(fileAddBean.getPath());
        }
        fileAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFilesSaved(List<FileAddBean> result, AlarmBean alarmBean) {
        LogUtils.writeToFile(MyApplication.getInstance(), "附件上传完成","test1.txt",true);
        // After uploads, an edited reminder's local and server ids are copied onto the new bean
        // and saved with flag true; a new reminder saves with flag false.
        if (this.alarmBean != null) {
            alarmBean.setId(this.alarmBean.getId());
            alarmBean.setServerAlarmId(this.alarmBean.getServerAlarmId());
            ((AlarmSavePresenter) presenter).saveAlarm(alarmBean, result, true);
        } else {
            ((AlarmSavePresenter) presenter).saveAlarm(alarmBean, result, false);
        }
    }

    @Override
    public void onFailureWithAlarm(int statusCode, String errMsg, boolean uploadErr, AlarmBean alarmBean) {
        // An upload failure still saves the reminder, passing the fragment's whole fileList
        // instead of uploaded results; any other failure ends loading and shows the message.
        if (uploadErr) {
            if (this.alarmBean != null) {
                alarmBean.setId(this.alarmBean.getId());
                alarmBean.setServerAlarmId(this.alarmBean.getServerAlarmId());
                ((AlarmSavePresenter) presenter).saveAlarm(alarmBean, fileList, true);
            } else {
                ((AlarmSavePresenter) presenter).saveAlarm(alarmBean, fileList, false);
            }
        } else {
            LoadingDialogUtils.dismissLoading();
            ToastUtils.showToast(activity, errMsg);
        }
    }
}
