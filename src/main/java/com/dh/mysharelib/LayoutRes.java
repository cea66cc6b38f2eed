/*
 * Named int constants for layout resources, fixed as literal values.
 */
package com.dh.mysharelib;

public final class LayoutRes {
    public static final int item_share = 2131427557;
    public static final int layout_share_window = 2131427611;
}
