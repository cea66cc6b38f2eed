// Stand-in for com.dh.utils.Utils (a utility library outside this source tree): init() keeps
// the application context for the library.
package com.dh.utils;

import android.content.Context;

public final class Utils {

    private static Context context;

    private Utils() {
    }

    public static void init(Context context) {
        Utils.context = context.getApplicationContext();
    }
}
