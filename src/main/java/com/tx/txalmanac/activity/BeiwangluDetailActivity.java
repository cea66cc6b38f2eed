/*
 * Shows one memo-style AlarmBean in detail and lets the user edit it or replace its header
 * background. The bean arrives as an intent extra in initData, and updateView renders its title,
 * content, creation time, background and attachment grid. onActivityResult refreshes the screen
 * after editing, or passes a picked or captured image to AlarmBackgroundPresenter. The presenter
 * answers through showSaved or showSaveError, which update the header image and post a
 * RemindChangeBgEvent. Leaving by the back key or the header back button returns the possibly
 * changed bean to the caller.
 */
package com.tx.txalmanac.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dh.commonlibrary.mvp.Presenter;
import com.dh.commonlibrary.utils.LoadingDialogUtils;
import com.dh.commonutilslib.DateNames;
import com.dh.commonutilslib.DimenUtils;
import com.dh.commonutilslib.FileProviderUtils;
import com.dh.commonutilslib.ImageLoader;
import com.dh.commonutilslib.ToastUtils;
import com.dh.commonutilslib.decoration.GridSpacingItemDecoration;
import com.dh.selectimagelib.bean.ImageItem;
import com.dh.selectimagelib.util.PickerBuilder;
import com.tx.txalmanac.adapter.FileAddAdapter;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.bean.FileAddBean;
import com.tx.txalmanac.bean.RemindChangeBgEvent;
import com.tx.txalmanac.callback.NavigationListener;
import com.tx.txalmanac.dialog.FileAddDialog;
import com.tx.txalmanac.permission.RecordPermissionHelper;
import com.tx.txalmanac.presenter.AlarmBackgroundPresenter;
import com.tx.txalmanac.presenter.AlarmDetailView;
import com.tx.txalmanac.utils.AudioCache;
import com.tx.txalmanac.view.MyScrollView;
import com.tx.txalmanac.view.OnDateSelectListener;
import com.updrv.po.lifecalendar.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BeiwangluDetailActivity extends PlayAudioActivity implements NavigationListener, AlarmDetailView {


    /**
     * Passed to the camera launch and matched in onActivityResult; 44 is matched for the edit
     * screen, and 18 for results carrying an image_list extra.
     */
    private static final int REQUEST_CAMERA_CODE = 211;
    @BindView(R.id.tv_detail_title)
    TextView mTvDetailTitle;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.tv_detail_time)
    TextView mTvTime;
    @BindView(R.id.iv_detail_bg)
    ImageView mIvBg;
    @BindView(R.id.recyclerView)
    RecyclerView mRv;
    @BindView(R.id.scrollView)
    MyScrollView mScrollView;

    private AlarmBean alarmBean;
    public FileAddAdapter adapter;
    /**
     * Path returned by the camera launch, reused as the image path when REQUEST_CAMERA_CODE comes
     * back.
     */
    private String photoPath;

    @Override
    protected Presenter createPresenter() {
        return newPresenter();
    }

    /**
     * Callers pass the bean as a Serializable extra under alarmBean, the key initData reads.
     */
    public static void start(Context context, AlarmBean alarmBean) {
        Intent starter = new Intent(context, BeiwangluDetailActivity.class);
        starter.putExtra("alarmBean", alarmBean);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_beiwanglu_detail;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // updateView reads this bean, so this must run before initViews.
        alarmBean = (AlarmBean) getIntent().getSerializableExtra("alarmBean");
    }

    @Override
    public void initViews() {
        //监听scrollview的滑动，改变标题的背景(alpha的范围为0-255)
        mScrollView.setScrollListener(new OnDateSelectListener() {
            @Override
            public void onDateSelected(int x, int y, int oldX, int oldY) {
                // The header fades from transparent to opaque over the first 150 dp of scroll;
                // past that the solid red resource colour is used.
                float yMax = DimenUtils.dp2pxFloat(context, 150f);
                if (y < yMax) {
                    // Example: at y = yMax / 2 the alpha is 127.5, truncated to 127, giving hex 7f
                    // and colour #7fe35c57; a value under 16, such as 10, gives a and is padded to
                    // 0a so the string stays eight hex digits.
                    float alpha = 255 * (y / yMax);
                    String alphaStr = "00";
                    // A negative scroll offset gives a negative alpha and keeps 00, which is fully
                    // transparent.
                    if (alpha >= 0) {
                        alphaStr = Integer.toHexString(((int) alpha));
                        if (TextUtils.isEmpty(alphaStr)) {
                            alphaStr = "00";
                        } else if (alphaStr.length() == 1) {
                            alphaStr = "0" + alphaStr;
                        }
                    }
                    mLayoutHeader.setBackgroundColor(Color.parseColor("#" + alphaStr + "e35c57"));
                    mViewStatusBarPlace.setBackgroundColor(Color.parseColor("#" + alphaStr + "e35c57"));
                } else {
                    mLayoutHeader.setBackgroundColor(getResources().getColor(R.color.c_common_red));
                    mViewStatusBarPlace.setBackgroundColor(getResources().getColor(R.color.c_common_red));
                }
            }
        });
        // The initial state matches scroll position zero: transparent header and line, with white
        // back and edit icons over the background image.
        mLayoutHeader.setBackgroundColor(getResources().getColor(R.color.c_transparent));
        mViewHeaderLine.setBackgroundColor(getResources().getColor(R.color.c_transparent));
        mIvClose.setImageResource(R.mipmap.back_white);
        mIvRight.setImageResource(R.mipmap.edit_remind);
        // Nested scrolling is off so the grid moves with the enclosing scroll view instead of
        // scrolling on its own.
        mRv.setNestedScrollingEnabled(false);
        mRv.setLayoutManager(new GridLayoutManager(context, 4));
        mRv.addItemDecoration(new GridSpacingItemDecoration(0, DimenUtils.dp2px(context, 5f), 0, 0,
                DimenUtils.dp2px(context, 5f), 0));
        updateView();
        super.initViews();
    }

    private void updateView() {
        mTvDetailTitle.setText(alarmBean.getTitle());
        mTvContent.setText(alarmBean.getContent());
        // Calendar.MONTH is zero-based, hence the increment; the format pads month, day, hour and
        // minute to two digits, so month 3, day 5 and 9:07 render as 03月05日, then the weekday
        // name, then 09:07.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(alarmBean.getCreateTime());
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        month++;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int h = calendar.get(Calendar.HOUR_OF_DAY);
        int m = calendar.get(Calendar.MINUTE);
        int week_of_day = calendar.get(Calendar.DAY_OF_WEEK);
        String week = DateNames.getWeekDayName(week_of_day);
        String str = String.format("%1$d" + "年" + "%2$02d" + "月" + "%3$02d" + "日" + " %4$s %5$02d:%6$02d", year,
                month, day, week, h, m);
        mTvTime.setText(str);
        // An empty path uses the bundled header image; otherwise that same image is the
        // placeholder and error fallback while the path loads.
        if (TextUtils.isEmpty(alarmBean.getBgFilePath())) {
            mIvBg.setImageResource(R.mipmap.remind_detail_beiwanglu_header_bg);
        } else {
            ImageLoader.loadImage(context, alarmBean.getBgFilePath(), mIvBg,
                    R.mipmap.remind_detail_beiwanglu_header_bg, R.mipmap.remind_detail_beiwanglu_header_bg);
        }
        List<FileAddBean> fileList = alarmBean.getFileList();
        // The first call creates a read-only adapter without the add button; later calls, after
        // editing, swap the new list into the existing adapter.
        if (adapter == null) {
            adapter = new FileAddAdapter(context, fileList);
            adapter.setShowAddButton(false);
            adapter.setEditable(false);
            adapter.setRichTextListener(this);
            mRv.setAdapter(adapter);
        } else {
            adapter.setFileList(fileList);
            adapter.notifyDataSetChanged();
        }
        // 下载音频文件
        AudioCache.getInstance().downloadAudioFiles(fileList);
    }

    @OnClick({R.id.iv_header_right, R.id.iv_choose_bg})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_header_right:
                //编辑
                Intent intent = new Intent(this, AddBianqianActivity.class);
                intent.putExtra("alarmBean", alarmBean);
                intent.putExtra("remind_type", alarmBean.getType());
                // Request code 44 is matched in onActivityResult to take the edited bean back.
                startActivityForResult(intent, 44);
                break;
            case R.id.iv_choose_bg:
                // 更换背景
                FileAddDialog bottomDialog = new FileAddDialog(context);
                bottomDialog.setRecordVisibility(View.GONE);
                bottomDialog.setListener(this);
                bottomDialog.show();
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, or with null data for codes 44 and 18, leave the screen
        // unchanged.
        if (requestCode == 44 && resultCode == RESULT_OK) {
            // 编辑界面返回
            if (data != null) {
                AlarmBean result = (AlarmBean) data.getSerializableExtra("alarmBean");
                alarmBean = result;
                updateView();
            }
        } else if (requestCode == 18 && resultCode == RESULT_OK) {
            // 选择背景图片
            if (data != null) {
                ArrayList<ImageItem> tempList = (ArrayList<ImageItem>) data.getSerializableExtra("image_list");
                // Only the first image is used; the picker is set to single selection in onCancel.
                if (tempList != null && tempList.size() > 0) {
                    ImageItem photo = tempList.get(0);
                    setBackgroundImage(photo);
                }
            }
        } else if (requestCode == REQUEST_CAMERA_CODE && resultCode == RESULT_OK) {
            // 相机返回中
            LoadingDialogUtils.showLoadingMessage(context, "图片保存中，请稍候...",true);
            // The camera result is not read from data; the image is the file at photoPath, chosen
            // when the camera was launched. The loading dialog is closed later by showSaved or
            // showSaveError.
            ImageItem imageItem = new ImageItem();
            imageItem.imagePath = photoPath;
            setBackgroundImage(imageItem);
        }
    }

    /**
     * Saving is delegated to the presenter, which reports back through showSaved or showSaveError;
     * the cast relies on createPresenter returning an AlarmBackgroundPresenter.
     */
    public void setBackgroundImage(ImageItem photo) {
        ((AlarmBackgroundPresenter) presenter).saveBackground(photo.imagePath, alarmBean);
    }

    @Override
    public void onBack() {
        // Camera permission is requested first; the camera itself opens from onPermissionResult.
        RecordPermissionHelper.requestCameraPermission(this);
    }

    public void launchCamera() {
        // takePhoto returns the target file path, which is kept for the camera result handler.
        photoPath = FileProviderUtils.takePhoto(this, REQUEST_CAMERA_CODE, "com.tx.txalmanac.fileprovider");
    }

    @Override
    public void onNext() {

    }

    @Override
    public void onCancel() {
        new PickerBuilder(this)
                .setClip(false)
                .setCameraExist(false)
                .setMultiMode(false)
                .setMaxCount(1)
                .build()
                .startPicker();
    }

    @Override
    public void onPermissionResult(int code) {
        super.onPermissionResult(code);
        launchCamera();
    }

    @Override
    public void back(View v) {
        // Returns the current bean with RESULT_OK even if nothing changed, so the caller can pick
        // up edits and the new background.
        Intent intent = new Intent();
        intent.putExtra("alarmBean", alarmBean);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key takes the same path as the header back button, so the result is always set
        // before finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back(null);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void showSaved(AlarmBean alarmBean) {
        LoadingDialogUtils.dismissLoading();
        // Only the background path is copied, so the other fields of the bean on screen are kept;
        // the event lets other screens pick up the new background.
        this.alarmBean.setBgFilePath(alarmBean.getBgFilePath());
        EventBus.getDefault().post(new RemindChangeBgEvent(this.alarmBean));
        ImageLoader.loadImage(context, this.alarmBean.getBgFilePath(), mIvBg,
                R.mipmap.remind_detail_beiwanglu_header_bg, R.mipmap.remind_detail_beiwanglu_header_bg);
    }

    @Override
    public void showSaveError(int code, String info, boolean isCallApi) {
        LoadingDialogUtils.dismissLoading();
        // isCallApi chooses between showing the error text and falling back to the bean's current
        // background path, which is shown as a file URI unless it already starts with http.
        if (isCallApi) {
            ToastUtils.showToast(context, info);
        } else {
            EventBus.getDefault().post(new RemindChangeBgEvent(alarmBean));
            String imagePath = alarmBean.getBgFilePath();
            if (!imagePath.startsWith("http")) {
                imagePath = "file:///" + imagePath;
            }
            ImageLoader.loadImageUrl(context, imagePath, mIvBg, R.mipmap.remind_detail_beiwanglu_header_bg,
                    R.mipmap.remind_detail_beiwanglu_header_bg);
        }
    }

    @Override
    public void onViewReady() {

    }

    protected AlarmBackgroundPresenter newPresenter(){
        return new AlarmBackgroundPresenter();
    }
}
