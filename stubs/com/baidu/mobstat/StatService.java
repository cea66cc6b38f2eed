// Stand-in for Baidu Mobstat's com.baidu.mobstat.StatService. Statistics are not collected or
// sent here; every call returns at once.
package com.baidu.mobstat;

import android.content.Context;

import java.util.Map;

public final class StatService {

    private StatService() {
    }

    public static void autoTrace(Context context, boolean autoTracePage, boolean autoTraceClick) {
    }

    public static void setAppChannel(Context context, String channel, boolean saveChannel) {
    }

    public static void onPageStart(Context context, String pageName) {
    }

    public static void onPageEnd(Context context, String pageName) {
    }

    public static void onEvent(Context context, String eventId, String label, int count,
                               Map<String, String> attributes) {
    }
}
