package com.tx.txalmanac.utils;

import android.content.Context;

/**
 * Looks up image resources by name (e.g. "icon_weather_3"), among the mipmaps first, then the
 * drawables. 0 means no resource has that name.
 */
public final class ResourceUtils {

    private ResourceUtils() {
    }

    public static int getResourceId(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
        if (id == 0) {
            id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        }
        return id;
    }

    public static int getResId(Context context, String name) {
        return getResourceId(context, name);
    }

    public static int getDrawableId(Context context, String name) {
        return getResourceId(context, name);
    }
}
