/*
 * Named int constants for string resources, named for share results, install and support checks,
 * and platform labels. Being literals, they keep their written values even if the generated ids
 * change.
 */
package com.dh.mysharelib;

public final class StringRes {
    public static final int qq = 2131623992;
    public static final int qzone = 2131623993;
    public static final int s_share_cancel = 2131624046;
    public static final int s_share_failed = 2131624048;
    public static final int s_share_success = 2131624050;
    public static final int s_un_install_wx = 2131624056;
    public static final int s_un_isWXAppInstalled = 2131624057;
    public static final int s_un_support_friends = 2131624058;
    public static final int s_un_support_wx_pay = 2131624059;
    public static final int sina_wb = 2131624087;
    public static final int wx = 2131624098;
    public static final int wx_friends = 2131624099;
}
