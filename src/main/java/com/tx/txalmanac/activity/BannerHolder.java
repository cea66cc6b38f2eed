/*
 * Looks up the bootpage_banner ImageView of one inflated guide page only on first request and
 * caches it, so later getBannerView calls skip the view-tree search.
 */
package com.tx.txalmanac.activity;

import android.view.View;
import android.widget.ImageView;

import com.updrv.po.lifecalendar.R;

class BannerHolder {
    private View itemView;
    private ImageView bannerView;

    final GuidePagerAdapter adapter;

    BannerHolder(GuidePagerAdapter adapter, View itemView) {
        this.adapter = adapter;
        this.itemView = itemView;
    }

    ImageView getBannerView() {
        if (bannerView == null) {
            bannerView = (ImageView) itemView.findViewById(R.id.bootpage_banner);
        }
        return bannerView;
    }
}
