/*
 * Creates a new alarm category, or edits an existing one, made of a name and an optional local
 * background image. The "from" extra picks the mode; in edit mode the category comes in as
 * "alarmCategory". initData loads every stored category once for duplicate-name checks. A picture
 * comes from the album or the camera, then passes through ImageCropActivity, and the cropped
 * bitmap is saved and shown; imagePath holds the current path through all these steps. The
 * header's right button validates the name, saves through AlmanacDbHelper and returns the result.
 */
package com.tx.txalmanac.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dh.commonutilslib.FileProviderUtils;
import com.dh.commonutilslib.FileUtils;
import com.dh.commonutilslib.ImageLoader;
import com.dh.commonutilslib.PhotoCropTask;
import com.dh.commonutilslib.ToastUtils;
import com.dh.selectimagelib.activity.ImageCropActivity;
import com.dh.selectimagelib.activity.TakePictureActivity;
import com.dh.selectimagelib.bean.ImageItem;
import com.tx.txalmanac.bean.AlarmCategory;
import com.tx.txalmanac.dialog.ChoosePicDialog;
import com.tx.txalmanac.utils.AlmanacDbHelper;
import com.updrv.po.lifecalendar.R;

import java.util.List;

public class AddAlarmCategoryActivity extends BaseActivity {

    @BindView(R.id.et_input_category)
    EditText mEtName;
    @BindView(R.id.iv_default_pic)
    ImageView mIvPic;

    /**
     * Set only in edit mode; stays null in add mode.
     */
    private AlarmCategory editingCategory;
    private int mode;//0 添加模式；1 编辑模式
    /**
     * Snapshot taken in initData, used only for duplicate-name checks.
     */
    private List<AlarmCategory> categories;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_alarm_category;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        categories = AlmanacDbHelper.getAllCategories();
        mode = getIntent().getIntExtra("from", 0);
        if (mode == 1) {
            editingCategory = (AlarmCategory) getIntent().getSerializableExtra("alarmCategory");
        }
    }

    @Override
    public void initViews() {
        mIvClose.setImageResource(R.mipmap.icon_back_white);
        mLayoutHeader.setBackgroundColor(getResources().getColor(R.color.c_title_bar));
        mTvRightTitle.setText("完成");
        mTvRightTitle.setTextColor(0xFFFFFFFF);
        mTvTitle.setText("添加分类");
        mTvTitle.setTextColor(0xFFFFFFFF);
        if (mode == 1 && editingCategory != null) {
            mEtName.setText(editingCategory.getCategoryName());
            // Puts the cursor after the prefilled name.
            mEtName.setSelection(editingCategory.getCategoryName().length());
            if (!TextUtils.isEmpty(editingCategory.getLocalSelectedBg())) {
                ImageLoader.loadImage(this, editingCategory.getLocalSelectedBg(), mIvPic);
                // Seeding imagePath with the stored background lets an unchanged edit compare
                // equal at save time.
                imagePath = editingCategory.getLocalSelectedBg();
            }
        }
    }

    @OnClick({R.id.iv_default_pic, R.id.tv_header_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_default_pic:
                final ChoosePicDialog dialog = new ChoosePicDialog(this);
                dialog.setAlbumClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        TakePictureActivity.start(AddAlarmCategoryActivity.this, false, 0);
                    }
                });
                dialog.setCameraClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // openCamera returns the file path the camera writes to; request code 211
                        // handles it.
                        imagePath = FileProviderUtils.openCamera(AddAlarmCategoryActivity.this, 211, "com.tx.txalmanac.fileprovider");
                    }
                });
                dialog.show();
                break;
            case R.id.tv_header_right:
                String categoryName = mEtName.getText().toString().trim();
                // The name is trimmed first, so a whitespace-only name is rejected.
                if (TextUtils.isEmpty(categoryName)) {
                    ToastUtils.showToast(this, "请输入分类名称");
                    return;
                }
                if(mode == 0) {
                    boolean exist = false;
                    // Duplicates are found by exact string equality against the snapshot.
                    for (AlarmCategory alarmCategory : categories) {
                        if (categoryName.equals(alarmCategory.getCategoryName())) {
                            exist = true;
                            break;
                        }
                    }
                    if(exist){
                        // 分类名称已存在，不需要添加
                        ToastUtils.showToast(this, "该分类名称已存在");
                    }else{
                        AlarmCategory alarmCategory = new AlarmCategory();
                        alarmCategory.setCategoryName(categoryName);
                        // imagePath stays null when no picture was chosen.
                        alarmCategory.setLocalSelectedBg(imagePath);
                        AlmanacDbHelper.saveCategory(alarmCategory);
                        Intent intent = new Intent();
                        intent.putExtra("alarmCategory", alarmCategory);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }else if(mode == 1){
                    // 编辑
                    if(categoryName.equals(editingCategory.getCategoryName()) && TextUtils.equals(imagePath, editingCategory.getLocalSelectedBg())){
                        finish();
                        return;
                    }
                    // The duplicate check runs only when the name changed, so keeping the
                    // category's own name is not flagged.
                    if(!categoryName.equals(editingCategory.getCategoryName())){
                        for (AlarmCategory alarmCategory : categories) {
                            if (categoryName.equals(alarmCategory.getCategoryName())) {
                                ToastUtils.showToast(this, "该分类名称已存在");
                                return;
                            }
                        }
                    }
                    // The stored row is found by the old name and updated to the new name and
                    // image.
                    AlmanacDbHelper.updateCategory(editingCategory.getCategoryName(), categoryName, imagePath);
                    Intent intent = new Intent();
                    intent.putExtra("categoryName", categoryName);
                    intent.putExtra("localSelectedBg", imagePath);
                    intent.putExtra("oldName", editingCategory.getCategoryName());
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    String imagePath;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 18 returns an ImageItem; its path becomes imagePath and is then cropped.
        if (requestCode == 18 && resultCode == RESULT_OK) {
            // 选择手机本地图库
            if (data != null) {
                ImageItem imageItem = (ImageItem) data.getSerializableExtra("imageItem");
                imagePath = imageItem.imagePath;
                cropImage();
            }
        } else if (requestCode == 211 && resultCode == RESULT_OK) {
            new PhotoCropTask(this, FileUtils.getImageDir(this), null);
            // The camera has already written to imagePath, so cropping starts from that file.
            cropImage();
        } else if (requestCode == 69 && resultCode == RESULT_OK) {
            // The cropped file path comes in as "outputPath"; any previous bitmap is recycled
            // before the new one is decoded.
            String path = data.getStringExtra("outputPath");
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
                bitmap = null;
            }
            bitmap = BitmapFactory.decodeFile(path);
            if (bitmap != null) {
                // The path returned by saveBitmap replaces imagePath, so this is the path saved
                // with the category.
                imagePath = FileProviderUtils.saveBitmap(this, imagePath, bitmap);
                ImageLoader.loadImage(this, imagePath, mIvPic);
            }
        }
    }

    private Bitmap bitmap;

    /**
     * Cropping always starts from the current imagePath.
     */
    private void cropImage() {
        ImageCropActivity.start(this, imagePath);
    }
}
