package com.tx.txalmanac.callback;

import android.content.Context;
import android.net.Uri;

import com.tx.txalmanac.bean.BaseCSItem;

/**
 * Told when a link could not be routed, or names a route the router does not know.
 */
public interface ShareListener {
    void onRouteFailed();

    void onUnknownRoute(Context context, BaseCSItem item, Uri uri);
}
