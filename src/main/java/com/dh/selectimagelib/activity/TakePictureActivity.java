/*
 * A photo grid picker. initData reads the mode and the limit from the launching intent, loads
 * image folders through ImageManager and fills the image list with the first folder. initViews
 * then builds the grid and a ThumbAdapter over that same list. In single mode a tap returns the
 * tapped item at once. In multi mode taps toggle selection through the adapter, and onImageToggled
 * keeps selectedImages in step for the complete button. The window draws under a transparent
 * status bar, with a placeholder view standing in for the bar.
 */
package com.dh.selectimagelib.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.commonutilslib.StatusBarUtils;
import com.dh.commonutilslib.ToastUtils;
import com.dh.commonutilslib.ViewUtils;
import com.dh.selectimagelib.R;
import com.dh.selectimagelib.adapter.ThumbAdapter;
import com.dh.selectimagelib.bean.ImageFolder;
import com.dh.selectimagelib.bean.ImageItem;
import com.dh.selectimagelib.util.ImageManager;
import com.dh.utils.CacheManager;

import java.util.ArrayList;

public class TakePictureActivity extends AppCompatActivity implements View.OnClickListener {

     GridView gridView;

     TextView completeButton;
     TextView selectCountView;

     View bottomBar;
     View lineView;
     boolean multiMode;
     View statusBarPlace;

    /**
     * Upper bound on selections in multi mode, taken from the "count" extra; 9 when the extra is
     * absent.
     */
    private int maxCount;

    private String folderPath;

    ThumbAdapter adapter;
    /**
     * Backing list of the grid's adapter. loadFolder replaces its contents in place rather than
     * swapping the list, so the adapter built over it sees each new folder.
     */
    private ArrayList<ImageItem> images = new
            ArrayList<>();
    private ArrayList<ImageItem> selectedImages = new
            ArrayList<>();
    private ArrayList<ImageFolder>
            imageFolders;



    /**
     * initData must run before initViews: loadFolder fills images while adapter is still null, so
     * it skips the refresh, and the adapter is then built over the filled list. The placeholder is
     * sized only after initViews has found it.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initData(savedInstanceState);
        initViews();

        if (statusBarPlace != null) {
            ViewGroup.LayoutParams lp = statusBarPlace.getLayoutParams();
            lp.height = getStatusBarHeight();
            statusBarPlace.setLayoutParams(lp);
        }
        applyStatusBar(false, Color.parseColor("#de4643"));
    }

    /**
     * Looks up the platform's status_bar_height dimension by name; when it is not defined the
     * result is 0, which leaves the placeholder with no height.
     */
    public int getStatusBarHeight(){

        int result = 0;

        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");

        if (resourceId > 0) {

            result = getResources().getDimensionPixelSize(resourceId);

        }
        return result;

    }

    /**
     * Makes the status bar transparent, then colours the placeholder beneath it. With
     * darkStatusBar it asks for dark icons through the MIUI call, then the Meizu call, then the
     * light-status-bar flag on API 23+. Below 23 a white placeholder becomes light gray instead.
     * onCreate passes false, so only transparency and colour apply there.
     */
    protected void applyStatusBar(boolean darkStatusBar, int placeColor) {
        setTransparentStatusBar();

        if (darkStatusBar) {

            boolean setSuccess = StatusBarUtils.setMiuiDarkStatusBar(this, true);
            if (!setSuccess)
                setSuccess = StatusBarUtils.setMeizuDarkStatusBar(getWindow(), true);

            if (!setSuccess) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    getWindow().getDecorView().setSystemUiVisibility
                            (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

                else if (placeColor == Color.WHITE)
                    placeColor = Color.LTGRAY;
            }
        }

        setStatusBarPlaceColor(placeColor);

    }

    public void setStatusBarPlaceColor(int color) {
        if (statusBarPlace != null)
            statusBarPlace.setBackgroundColor(color);
    }



    /**
     * From API 21 content is laid out under a transparent, app-drawn status bar; on API 19–20 the
     * translucent flag is used; below 19 the window is left as is.
     */
    private void setTransparentStatusBar() {
        if (Build.VERSION
                .SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams
                    .FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility( View
                    .SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View
                    .SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams
                    .FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build
                .VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams
                    .FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Opens the picker for a result with request code 18; the caller gets "imageItem" in single
     * mode or "mSelectList" in multi mode.
     */
    public static void start(Activity context, boolean multiMode, int count) {

        Intent intent = new Intent(context, TakePictureActivity.class);

        intent.putExtra("count", count);

        intent.putExtra("isMultiMode", multiMode);

        context.startActivityForResult(intent, 18);

    }

    public int getLayoutId() {
        return R.layout.activity_take_picture;
    }

    public void initData(Bundle savedInstance) {
        multiMode = getIntent().getBooleanExtra("isMultiMode", false);
        maxCount = getIntent().getIntExtra("count", 9);

        ImageManager.getInstance().init(this);
        imageFolders = ImageManager.getInstance().getImageFolders(true);
        // The first folder is shown on open; getImageFolders always returns at least the folder of
        // all images.
        loadFolder(imageFolders.get(0));
    }


    public void initViews() {

        statusBarPlace = findViewById(R.id.view_status_bar_place);

        gridView = (GridView) findViewById(R.id.gridView_take_pic);
        completeButton = (TextView) findViewById(R.id.btn_take_a_pic_complete);
        completeButton.setOnClickListener(this);

        selectCountView = (TextView) findViewById(R.id.tv_select_count);


        bottomBar = findViewById(R.id.activity_take_a_picture_bottom);
        lineView = findViewById(R.id.view_line);
        ImageView back = (ImageView) findViewById(R.id.iv_header_left);
        back.setOnClickListener(this);

        ((TextView) findViewById(R.id.tv_header_mid))
                .setText("相册");
        if (multiMode)
            ViewUtils.showViews(bottomBar);
        else
            ViewUtils.hideViews(bottomBar);

        gridView = (GridView) findViewById(R.id.gridView_take_pic);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override public void onItemClick(AdapterView<?> parent, View view, int
                    position, long id) {
                ImageItem item = (ImageItem) parent.getAdapter().getItem(position);
                // Single mode sends the tapped item back in "imageItem" and closes, without
                // touching any selection state.
                if (!multiMode) {
                    Intent intent = new Intent();
                    intent.putExtra("imageItem", item);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // The adapter's count is kept apart from selectedImages and is changed before
                    // the flag flips. Deselecting is always allowed; selecting is refused once the
                    // count reaches maxCount.
                    if (item.isSelected) {
                        adapter.decrementSelectedCount();
                        item.isSelected = !item.isSelected;
                        adapter.toggleSelectWithAnimation(parent, position, item);
                    } else {
                        // With maxCount 9 and 9 already counted, a tenth tap shows the limit toast
                        // and leaves the item unselected.
                        if (adapter.getSelectedCount() >= maxCount)
                            ToastUtils.showToast(TakePictureActivity.this, String.format
                                    ("最多选择%1$d张图片", maxCount));
                        else {
                            adapter.incrementSelectedCount();
                            item.isSelected = !item.isSelected;
                            adapter.toggleSelectWithAnimation(parent, position, item);
                        }
                    }
                }
            }
        });
        adapter = new ThumbAdapter(this, images);
        gridView.setAdapter(adapter);
    }


    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.btn_take_a_pic_complete) {
            // Completing with nothing selected shows a toast and keeps the screen open.
            if (selectedImages.size() == 0) {
                ToastUtils.showToast(this, "请选择图片");
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("mSelectList", selectedImages);
            setResult(RESULT_OK, intent);
            finish();

        } else if (v.getId() == R.id.iv_header_left) {
            finish();
        }
    }

    /**
     * A null folder is ignored. Otherwise the folder is marked selected and its items are copied
     * into images. Once the grid exists, it is scrolled to the top and refreshed.
     */
    public void loadFolder(ImageFolder folder) {
        if (folder != null) {
            folder.isSelected = true;
            folderPath = folder.name;
            if (images != null) {
                images.clear();
                images.addAll(folder.images);
            }
            if (adapter != null) {
                gridView.setSelection(0);
                adapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Clears the flag on each selected item, since these are the same objects as in the loaded
     * folder's list and would otherwise keep it.
     */
    @Override protected void onDestroy() {
        CacheManager.getInstance().unregister(this);
        for (ImageItem item : selectedImages)
            item.isSelected = false;
        super.onDestroy();
    }


    /**
     * Adds the item when its flag is set and removes it otherwise, then shows the new total.
     */
    public void onImageToggled(ImageItem image) {
        if (image.isSelected)
            selectedImages.add(image);
        else
            selectedImages.remove(image);
        selectCountView.setText(String.valueOf(selectedImages.size()));
    }
}
