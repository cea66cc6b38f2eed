/*
 * Image picker grid that extends CameraPermissionActivity and returns chosen images under
 * "image_list". onCreate restores the pending camera path, reads ImageOptions from "imageOptions",
 * loads folders from ImageManager and fills imageItems from the first folder before the grid and
 * its adapter are built over that same list. A tap on the camera cell at position 0 opens the
 * camera through CameraPermissionHelper; in single mode a tap returns the image or opens
 * ImageCropActivity; in multi mode it toggles selection up to the maximum count. onActivityResult
 * turns a camera result (211) or crop result (69) into a one-item result list.
 */
package com.dh.selectimagelib.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.commonutilslib.FileProviderUtils;
import com.dh.commonutilslib.FileUtils;
import com.dh.commonutilslib.PhotoCropTask;
import com.dh.commonutilslib.StatusBarUtils;
import com.dh.commonutilslib.ToastUtils;
import com.dh.commonutilslib.ViewUtils;
import com.dh.selectimagelib.SelectImageIds;
import com.dh.selectimagelib.SelectImageLayouts;
import com.dh.selectimagelib.adapter.CameraGridAdapter;
import com.dh.selectimagelib.bean.ImageFolder;
import com.dh.selectimagelib.bean.ImageItem;
import com.dh.selectimagelib.bean.ImageOptions;
import com.dh.selectimagelib.permission.CameraPermissionHelper;
import com.dh.selectimagelib.util.ImageManager;
import com.dh.utils.CacheManager;

import java.util.ArrayList;

/**
 * 拍照页面
 */
public class TakePicture2Activity extends CameraPermissionActivity implements View.OnClickListener {


    /**
     * Read from the intent in onCreate and used by nearly every method, so it must be set before
     * showFolder and initViews run.
     */
    ImageOptions options;
    private ArrayList<ImageFolder> imageFolders;// 图片文件夹的集合
    /**
     * Set by prepareCaptureFile and read when the 211 result arrives; kept in instance state so it
     * survives the activity being recreated while the camera app runs.
     */
    private String cameraImagePath;
    private ArrayList<ImageItem> imageItems = new ArrayList<>();
    /**
     * Mirrors the isSelected flags in multi mode; updateSelection keeps the two in step.
     */
    ArrayList<ImageItem> selectedItems = new ArrayList<>();// 已选中的图片的集合
    private String currentFolderName;
    View statusBarPlace;
    View bottomBar;
    View lineView;
    TextView completeButton;
    TextView selectCountView;
    GridView gridView;
    CameraGridAdapter gridAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored first so the camera path is back before onActivityResult can use it after
        // recreation.
        if (savedInstanceState != null) {
            cameraImagePath = savedInstanceState.getString("cameraImagePath");
        }
        setContentView(getLayoutId());

        options = (ImageOptions) getIntent().getSerializableExtra("imageOptions");

        ImageManager.getInstance().init(this);
        //初始化图片数据
        imageFolders = ImageManager.getInstance().getImageFolders(true);
        // Needs at least one folder from getImageFolders. Runs before initViews, so gridAdapter is
        // still null and only imageItems is filled; initViews then builds the adapter over that
        // list.
        showFolder(imageFolders.get(0));
        initViews();
        StatusBarUtils.setStatusBarColor(this, false, Color.parseColor("#de4643"), statusBarPlace);
    }


    public int getLayoutId() {
        return SelectImageLayouts.activity_take_picture;
    }

    public void initViews() {

        statusBarPlace = findViewById(SelectImageIds.view_status_bar_place);
        gridView = (GridView) findViewById(SelectImageIds.gridView_take_pic);
        completeButton = (TextView) findViewById(SelectImageIds.btn_take_a_pic_complete);
        completeButton.setOnClickListener(this);
        selectCountView = (TextView) findViewById(SelectImageIds.tv_select_count);
        bottomBar = findViewById(SelectImageIds.activity_take_a_picture_bottom);
        lineView = findViewById(SelectImageIds.view_line);

        ImageView pageBackImageView = (ImageView) findViewById(SelectImageIds.iv_header_left);
        pageBackImageView.setOnClickListener(this);
        TextView pageTitleTextView = (TextView) findViewById(SelectImageIds.tv_header_mid);
        pageTitleTextView.setText("相册");
        TextView maxCountView = (TextView) findViewById(SelectImageIds.pageTitleId);
        if (options.isMultiMode()) {
            ViewUtils.showViews(bottomBar);
        } else {
            ViewUtils.hideViews(bottomBar);
        }
        // For a maximum of 9 this shows "最多9张，已选", followed by the count in selectCountView.
        maxCountView.setText(String.format("最多%1$d张，已选", options.getMaxCount()));

        gridView = (GridView) findViewById(SelectImageIds.gridView_take_pic);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                //根据是否有相机按钮确定位置
                ImageItem item = (ImageItem) parent.getAdapter().getItem(position);
                // Position 0 is the camera cell because showFolder inserts a placeholder item with
                // imageId "-1" at index 0.
                if (options.isCameraExist() && position == 0) {
                    CameraPermissionHelper.openCamera(TakePicture2Activity.this);
                } else {
                    if (!options.isMultiMode()) {//直接返回图片
                        if (options.isClip()) {//裁剪
                            openCrop(item.imagePath);
                        } else {
                            // Single mode without cropping returns at once with just this item.
                            selectedItems.add(item);
                            returnSelectedImages();
                        }
                    } else {//多选
                        // The flag is flipped before updateSelection, which adds or removes the
                        // item based on the new value of isSelected.
                        if (item.isSelected) {//已经选中的状态到未选中的状态
                            gridAdapter.decrementSelectedCount();
                            item.isSelected = !item.isSelected;
                            gridAdapter.toggleSelectWithAnimation(parent, position, item);
                            updateSelection(item);
                        } else {//判断选中数量问题
                            // The limit uses the adapter's counter, not selectedItems.size(); with
                            // a maximum of 9 and 9 chosen, a tenth tap only shows a toast.
                            if (gridAdapter.getSelectedCount() >= options.getMaxCount()) {
                                ToastUtils.showToast(TakePicture2Activity.this, String.format("最多选择%1$d张图片", options.getMaxCount()));
                            } else {
                                gridAdapter.incrementSelectedCount();
                                item.isSelected = !item.isSelected;
                                gridAdapter.toggleSelectWithAnimation(parent, position, item);
                                updateSelection(item);
                            }
                        }

                    }
                }
            }
        });
        gridAdapter = new CameraGridAdapter(this, imageItems, options);
        gridView.setAdapter(gridAdapter);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == SelectImageIds.btn_take_a_pic_complete) {
            // The done button refuses an empty selection, so an empty list is never returned from
            // it.
            if (selectedItems.size() == 0) {
                ToastUtils.showToast(this, "请选择图片");
            } else {
                returnSelectedImages();
            }
        } else if (view.getId() == SelectImageIds.iv_header_left) {
            finish();
        }
    }

    /**
     * ArrayList is Serializable, so the list goes into the intent through the Serializable
     * putExtra overload.
     */
    final void returnSelectedImages() {
        Intent intent = new Intent();
        intent.putExtra("image_list", selectedItems);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 切换图片文件夹
     */
    public void showFolder(ImageFolder folder) {
        if (folder != null) {
            folder.isSelected = true;
            currentFolderName = folder.name;
            if (imageItems != null) {
                imageItems.clear();
                imageItems.addAll(folder.images);
            }

            if (options.isCameraExist()) {
                ImageItem imageItem = new ImageItem();
                imageItem.imageId = "-1";
                imageItems.add(0, imageItem);
            }
            if (gridAdapter != null) {
                // The grid scrolls back to the first cell before refreshing, so a new folder
                // starts at the top.
                gridView.setSelection(0);
                gridAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onDestroy() {
        //释放集合的资源
        CacheManager.getInstance().release(this);
        // The selection flag lives on the ImageItem objects obtained from ImageManager, not on
        // this activity, so it is cleared here when the screen goes away.
        for (ImageItem item : selectedItems) {
            item.isSelected = false;
        }
        super.onDestroy();
    }


    /**
     * 更新已选图片集合和数量显示
     */
    public void updateSelection(ImageItem item) {
        // Expects isSelected to be flipped already by the tap handler.
        if (item.isSelected) {
            selectedItems.add(item);
        } else {
            selectedItems.remove(item);
        }
        selectCountView.setText(String.valueOf(selectedItems.size()));

    }

    @Override
    public void prepareCaptureFile() {
        // 211 must match the check in onActivityResult. The path is kept in a field and is
        // saved in instance state.
        cameraImagePath = FileProviderUtils.takePicture(this, 211, getPackageName() + ".fileprovider");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key that onCreate reads back.
        outState.putString("cameraImagePath", cameraImagePath);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 211 && resultCode == RESULT_OK) {
            //回到通知当下相册刷新文件
            new PhotoCropTask(this, FileUtils.getCameraImageFile(this), null);
            // With cropping on, the photo goes to ImageCropActivity and the final answer arrives
            // later as a 69 result.
            if (options.isClip()) {
                openCrop(cameraImagePath);
            } else {
                ImageItem imageItem = new ImageItem();
                imageItem.imagePath = cameraImagePath;
                // Cleared first so only the new photo is returned, dropping any images chosen in
                // the grid.
                selectedItems.clear();
                selectedItems.add(imageItem);
                returnSelectedImages();
            }
        } else if (requestCode == 69 && resultCode == RESULT_OK) {
            // ImageCropActivity sets "outputPath" only when the crop was saved; results that are
            // not OK fall through and are ignored.
            String outputPath = data.getStringExtra("outputPath");
            ImageItem imageItem = new ImageItem();
            imageItem.imagePath = outputPath;
            selectedItems.clear();
            selectedItems.add(imageItem);
            returnSelectedImages();
        }
    }

    private void openCrop(String imagePath) {
        ImageCropActivity.start(this, imagePath);
    }


}
