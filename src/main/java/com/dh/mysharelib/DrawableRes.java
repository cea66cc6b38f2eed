/*
 * Named int constants for drawables; as literals they do not follow regenerated resource ids.
 */
package com.dh.mysharelib;

public final class DrawableRes {
    public static final int icon_qq = 2131493096;
    public static final int icon_qzone = 2131493097;
    public static final int icon_weixin = 2131493180;
    public static final int icon_wx_circle = 2131493183;
}
