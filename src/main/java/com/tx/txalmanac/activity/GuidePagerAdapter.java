/*
 * Supplies one page per image resource id to the guide ViewPager, and each page's identity is the
 * view itself. instantiateItem reuses the cached view for a position when one exists; otherwise it
 * inflates guide_item and tags it with a new BannerHolder. It then decodes the image into the
 * banner and adds the view to the pager. destroyItem only removes the view from the pager and
 * leaves it in the cache.
 */
package com.tx.txalmanac.activity;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.dh.commonutilslib.FileProviderUtils;
import com.updrv.po.lifecalendar.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GuidePagerAdapter extends PagerAdapter {
    /**
     * Keeps every page view built so far, keyed by position, so revisiting a page reuses its
     * inflated view.
     */
    private Map<Integer, View> viewCache = new HashMap<Integer, View>();
    private View currentView;
    private BannerHolder holder = null;

    final GuideActivity activity;

    private Context context;
    private List<Integer> pageImages;

    public GuidePagerAdapter(GuideActivity activity,Context context, List pageImages) {
        this.activity = activity;
        this.context = context;
        this.pageImages = pageImages;
    }

    @Override
    public int getCount() {
        return pageImages.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public Object instantiateItem(View container, int position) {
        // currentView and holder are fields shared across calls and are overwritten on each
        // instantiation.
        currentView = viewCache.get(position);
        if (currentView == null) {
            currentView = LayoutInflater.from(context).inflate(R.layout.guide_item, null);
            holder = new BannerHolder(GuidePagerAdapter.this, currentView);
            currentView.setTag(holder);
        } else {
            holder = (BannerHolder) currentView.getTag();
        }
        //加载数据
        holder.getBannerView().setImageBitmap(FileProviderUtils.readBitmap(activity, pageImages.get(position)));
        viewCache.put(position, currentView);
        ((ViewPager) container).addView(currentView, 0);
        return currentView;
    }

    @Override
    public Parcelable saveState() {

        // Returning null means the pager keeps no adapter state across restores.
        return null;
    }

    @Override
    public void restoreState(Parcelable arg0, ClassLoader arg1) {

    }

    @Override
    public void startUpdate(View arg0) {

    }

    @Override
    public void finishUpdate(View arg0) {

    }

}
