/*
 * Pages through a list of image paths, one image per page of a pager. Each page is inflated when
 * the pager asks for it, its image is loaded through ImageLoader from the string as given or as a
 * file URI, and the view is added to the container and returned as the page's key. destroyItem
 * removes that same view again.
 */
package com.tx.txalmanac.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dh.commonutilslib.DimenUtils;
import com.dh.commonutilslib.ImageLoader;
import com.updrv.po.lifecalendar.R;

import java.util.List;

public class BigImageAdapter extends PagerAdapter implements View.OnClickListener {


    /**
     * Held by reference and must not be null, since getCount reads its size directly.
     */
    private List<String> images = null;

    private LayoutInflater inflater;
    private Activity activity;
    private int pageWidth;

    public BigImageAdapter(Activity activity, List<String> imgs) {
        super();
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);

        float density = DimenUtils.getDensity(activity);
        pageWidth = (int) (density * 200.0f);

        this.images = imgs;

    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager drop and rebuild every page on a data change, so
        // an edited image list never shows stale pages.
        return POSITION_NONE;
    }


    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity comparison is
        // enough.
        return view == (View) object;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A fresh view is inflated for every page; nothing is cached, and destroyItem simply
        // removes it from the container.
        View item = inflater.inflate(R.layout.item_big_image, null);

        ImageView imageView = (ImageView) item.findViewById(R.id.pic_item);
        imageView.setOnClickListener(this);
        // remote urls are loaded as they are, anything else as a local file
        if (images.get(position).startsWith("http")) {
            // The startsWith check also matches https addresses, which are passed to the loader
            // unchanged.
            ImageLoader.loadBigImage(activity, images.get(position), imageView);
        } else {
            ImageLoader.loadBigImage(activity, "file:///" + images.get(position), imageView);
        }
        // The view must be added to the container here, because the pager only shows what
        // instantiateItem puts into it.
        container.addView(item);
        return item;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }
}
