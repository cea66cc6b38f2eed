/*
 * Feeds a grid of image thumbnails in which position 0 can be a camera tile instead of a picture,
 * depending on ImageOptions.isCameraExist. getView inflates a cell and caches a GridItemHolder on
 * it, sizing each tile to a third of the screen width less a margin. It then draws the selected
 * state from ImageItem.isSelected. toggleSelectWithAnimation updates one cell in place and
 * forwards the item to TakePictureActivity.onImageToggled, while the selection counter is state
 * that callers keep through the increment and decrement methods.
 */
package com.dh.selectimagelib.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dh.commonutilslib.DimenUtils;
import com.dh.commonutilslib.ImageLoader;
import com.dh.commonutilslib.ViewUtils;
import com.dh.commonutilslib.callback.ItemClickCallback;
import com.dh.selectimagelib.SelectImageIds;
import com.dh.selectimagelib.SelectImageLayouts;
import com.dh.selectimagelib.activity.TakePictureActivity;
import com.dh.selectimagelib.bean.ImageItem;
import com.dh.selectimagelib.bean.ImageOptions;

import java.util.ArrayList;

public class CameraGridAdapter extends BaseAdapter {

    private final int cameraViewType = 0;
    private final int imageViewType = 1;
    private ArrayList<ImageItem> images;
    /**
     * Kept apart from the isSelected flags. This adapter never changes it on its own, so callers
     * must keep it in step.
     */
    private int selectedCount = 0;

    private final int thumbSize;
    Activity activity;

    private ImageOptions options;

    public CameraGridAdapter(Activity activity, ArrayList<ImageItem> images
            , ImageOptions options) {
        this.images = images;
        this.activity = activity;
        this.options = options;
        int screenWidth = DimenUtils.getScreenWidth(this.activity);
        // Tile height in pixels, shared by both cell types. Example: on a 1080-pixel-wide screen
        // where 20 dp converts to 60 pixels, (1080 - 60) / 3.0 = 340, and the int cast drops any
        // fraction.
        thumbSize = (int) ((screenWidth - DimenUtils.dpToPx(this.activity, 20.0F)) / 3.0F);
    }

    public void decrementSelectedCount() {
        // Stops at zero, so an extra decrement cannot make the count negative.
        if (selectedCount > 0) {
            selectedCount--;
        }
    }

    public void incrementSelectedCount() {
        selectedCount++;
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    public View getView(int position, View view, ViewGroup parent) {
        GridItemHolder holder = null;
        int type = getItemViewType(position);
        // Only a new cell is inflated, because a recycled cell already carries its holder as a
        // tag. With getViewTypeCount at 2, the list hands back a cell of the same type, so the
        // holder matches the layout.
        if (view == null) {
            holder = new GridItemHolder(this);
            switch (type) {
                case cameraViewType:
                    view = LayoutInflater.from(parent.getContext()).inflate(SelectImageLayouts.itemLayoutId, null);
                    holder.cameraView = view.findViewById(SelectImageIds.gridHeaderId);
                    // The cast requires the header view's parent in that layout to be a
                    // RelativeLayout.
                    RelativeLayout.LayoutParams cameraLp = (RelativeLayout.LayoutParams) holder.cameraView.getLayoutParams();
                    cameraLp.height = thumbSize;
                    holder.cameraView.setLayoutParams(cameraLp);
                    view.setTag(holder);
                    break;
                case imageViewType:
                    view = LayoutInflater.from(parent.getContext()).inflate(SelectImageLayouts.thumb_show_item, null);
                    holder.thumbIcon = (ImageView) view.findViewById(SelectImageIds.thumb_show_item_icon);
                    holder.selectedIcon = (ImageView) view.findViewById(SelectImageIds.iv_icon_data_selected);
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.thumbIcon.getLayoutParams();
                    lp.height = thumbSize;
                    holder.thumbIcon.setLayoutParams(lp);
                    view.setTag(holder);
                    break;
            }
        } else {
            holder = (GridItemHolder) view.getTag();
        }
        switch (type) {
            case imageViewType:
                // The grid position indexes images directly, and getCount is images.size(). When
                // the camera cell is shown, images[0] is the camera tile the page puts first.
                final ImageItem item = images.get(position);
                // Both branches set the badge and the filter, because a recycled cell may still
                // show the previous item's state.
                if (item.isSelected) {
                    holder.selectedIcon.setVisibility(View.VISIBLE);
                    holder.thumbIcon.setColorFilter(Color.parseColor("#50000000"));
                } else {
                    holder.selectedIcon.setVisibility(View.GONE);
                    holder.thumbIcon.clearColorFilter();
                }
                // The stored path becomes a file URI through this prefix, and the loader draws the
                // image into the cached view.
                ImageLoader.display(activity, "file:///" + item.imagePath, holder.thumbIcon);
                break;
            // The camera tile needs no binding beyond the height set when it was inflated.
            case cameraViewType:
                break;
        }

        return view;
    }

    public int getCount() {
        return images == null ? 0 : images.size();
    }

    public Object getItem(int i) {
        return images.get(i);
    }

    public long getItemId(int i) {

        return 0;
    }


    @Override
    public int getItemViewType(int position) {
        // Position 0 is the camera tile only when the options enable it. Otherwise every position,
        // including 0, is an image.
        if (options.isCameraExist() && position == 0) {
            return cameraViewType;
        }
        return imageViewType;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    public void toggleSelectWithAnimation(ViewGroup parent, int position
            , final ImageItem item) {
        // The work happens in the callback, on the view that ViewUtils passes back, so the cell is
        // changed in place rather than by notifying the adapter.
        ViewUtils.notifyItemVisibility(parent, position, -1, new ItemClickCallback() {
            @Override
            public void onItemClick(View view, int position) {
                if (view.getTag() instanceof GridItemHolder) {
                    GridItemHolder holder = (GridItemHolder) view.getTag();
                    // Both branches forward the item to the activity and then draw from
                    // item.isSelected as it stands. The caller therefore has to set the flag to
                    // its new value before calling.
                    if (item.isSelected) {
                        if (activity != null && activity instanceof TakePictureActivity) {
                            ((TakePictureActivity) activity).onImageToggled(item);
                        }
                        holder.selectedIcon.setVisibility(View.VISIBLE);
                        holder.thumbIcon.setColorFilter(Color.parseColor("#50000000"));
                    } else {
                        if (activity != null && activity instanceof TakePictureActivity) {
                            ((TakePictureActivity) activity).onImageToggled(item);
                        }
                        holder.selectedIcon.setVisibility(View.GONE);
                        holder.thumbIcon.clearColorFilter();
                    }
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }
}
