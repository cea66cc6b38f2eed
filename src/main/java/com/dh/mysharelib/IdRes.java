/*
 * Named int constants for view ids, fixed as literals rather than read from generated resources.
 */
package com.dh.mysharelib;

public final class IdRes {
    public static final int iv_share_icon = 2131296568;
    public static final int recyclerView_share = 2131296841;
    public static final int tv_share_cancel = 2131297269;
    public static final int tv_share_name = 2131297271;
}
