/*
 * Wraps a banner page view and finds its ImageView lazily on the first getBannerView call, caching
 * it for later calls.
 */
package com.tx.txalmanac.adapter;

import android.view.View;
import android.widget.ImageView;

import com.updrv.po.lifecalendar.R;

class GuideBannerHolder {

    final GuideBannerAdapter owner;

    GuideBannerHolder(GuideBannerAdapter owner, View itemView){
        this.owner = owner;
        rootView = itemView;
    }

    private ImageView bannerView;
    private View rootView;


    ImageView getBannerView() {
        if (bannerView == null) {
            bannerView = (ImageView) rootView.findViewById(R.id.bootpage_banner);
        }
        return bannerView;
    }
}
