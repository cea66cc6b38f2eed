/*
 * Holds four dimension constants as literal integers, unlike the neighbouring id classes, which
 * take their values from R.
 */
package com.tx.commonwebviewlib;

/**
 * 常用资源id
 */
public final class DimenIds {
    public static final int dimen_web_margin = 2131493174;
    public static final int dimen_web_padding = 2131493175;
    public static final int dimen_web_radius = 2131493176;
    public static final int dimen_web_height = 2131493177;

}
