/*
 * Supplies one banner page per BaseCSItem to a ViewPager. Each page view is inflated once per
 * position and kept in a map, so coming back to a position reuses its view and only reloads the
 * image. Tapping a page reads its index from a view tag and opens that item through UrlRouter.
 */
package com.tx.txalmanac.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dh.commonutilslib.ImageLoader;
import com.tx.txalmanac.bean.BaseCSItem;
import com.tx.txalmanac.utils.UrlRouter;
import com.updrv.po.lifecalendar.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GuideBannerAdapter extends PagerAdapter {
    List<BaseCSItem> items;
    Context context;

    /**
     * Page views keyed by position; destroyItem takes a view off the pager but leaves it in this
     * map for the next visit to that position.
     */
    private Map<Integer, View> views = new HashMap<>();

    public GuideBannerAdapter(Context context, List<BaseCSItem> banners) {
        this.items = banners;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null item list counts as zero pages.
        return items == null ? 0 : items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // A cached view for this position skips inflation and listener setup and reuses its holder
        // from the plain tag.
        View view = views.get(position);
        GuideBannerHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.guide_item, null);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the index saved on the view at bind time to pick the item, routing it
                    // with a fixed label argument.
                    int position = (int) v.getTag(R.id.itemView_tag);
                    UrlRouter.openCsItemPage(context, items.get(position), "测算");
                }
            });
            holder = new GuideBannerHolder(this,view);
            view.setTag(holder);
        } else {
            holder = (GuideBannerHolder) view.getTag();
        }

        // page index, read back by the click listener
        view.setTag(R.id.itemView_tag, position);

        ImageLoader.loadImage(context, items.get(position).getImage(), holder.getBannerView());
        // Stored after binding so the next instantiateItem for this position finds this view.
        views.put(position, view);
        ((ViewPager) container).addView(view, 0);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removing the view pairs with the addView in instantiateItem; the map keeps it for reuse.
        container.removeView((View) object);
    }
}
