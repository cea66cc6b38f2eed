/*
 * Feeds a plain grid of image thumbnails, one cell per ImageItem, with no camera tile. getView
 * reuses a ThumbHolder stored on each recycled cell, sizes the thumbnail to a third of the screen
 * width less a margin, and draws the selected state from ImageItem.isSelected.
 * toggleSelectWithAnimation redraws a single cell and forwards the item to
 * TakePictureActivity.onImageToggled, while callers keep the selection counter.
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

import java.util.ArrayList;

public class ThumbAdapter extends BaseAdapter {

    private ArrayList<ImageItem> images;
    /**
     * Separate from the isSelected flags and changed only by the increment and decrement methods
     * below.
     */
    private int selectedCount = 0;

    private final int thumbSize;
    Activity activity;

    public ThumbAdapter(Activity activity, ArrayList<ImageItem> images) {
        this.images = images;
        this.activity = activity;
        int screenWidth = DimenUtils.getScreenWidth(this.activity);
        // Example: on a 1080-pixel screen where 20 dp equals 60 pixels, each thumbnail is (1080 -
        // 60) / 3.0 = 340 pixels tall.
        thumbSize = (int) ((screenWidth - DimenUtils.dpToPx(this.activity, 20.0F)) / 3.0F);
    }

    public void decrementSelectedCount() {
        // Keeps the count at zero or above.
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

        ThumbHolder holder = null;

        if (view == null) {
            holder = new ThumbHolder(this);
            view = LayoutInflater.from(parent.getContext()).inflate(SelectImageLayouts.thumb_show_item, null);
            holder.thumbIcon = (ImageView) view.findViewById(SelectImageIds.thumb_show_item_icon);
            holder.selectedIcon = (ImageView) view.findViewById(SelectImageIds.iv_icon_data_selected);
            // The cast requires the thumbnail's parent in thumb_show_item to be a RelativeLayout.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.thumbIcon.getLayoutParams();
            lp.height = thumbSize;
            holder.thumbIcon.setLayoutParams(lp);
            view.setTag(holder);
        } else {
            holder = (ThumbHolder) view.getTag();
        }

        final ImageItem item = images.get(position);
        // Both states are written every time, since a recycled cell may still show another item's
        // badge and filter.
        if (item.isSelected) {
            holder.selectedIcon.setVisibility(View.VISIBLE);
            holder.thumbIcon.setColorFilter(Color.parseColor("#50000000"));
        } else {
            holder.selectedIcon.setVisibility(View.GONE);
            holder.thumbIcon.clearColorFilter();
        }
        ImageLoader.display(activity, "file:///" + item.imagePath, holder.thumbIcon);
        return view;
    }

    public int getCount() {
        // A null list reads as an empty grid, though getItem and getView still index the list
        // directly.
        return images == null ? 0 : images.size();
    }

    public Object getItem(int i) {
        return images.get(i);
    }

    public long getItemId(int i) {

        return 0;
    }

    public void toggleSelectWithAnimation(ViewGroup parent, int position
            , final ImageItem item) {
        ViewUtils.notifyItemVisibility(parent, position, -1, new ItemClickCallback() {
            @Override
            public void onItemClick(View view, int position) {
                if (view.getTag() instanceof ThumbHolder) {
                    ThumbHolder holder = (ThumbHolder) view.getTag();
                    // The redraw follows item.isSelected as it stands when the callback runs, so
                    // the flag must already hold its new value. The activity is notified in either
                    // case.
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
