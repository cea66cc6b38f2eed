/*
 * Holds view ids as literal integers that the adapters pass to findViewById. Because they are
 * literals rather than references to generated resources, a lookup finds the intended view only
 * while each value equals the id the resource build assigned.
 */
package com.dh.selectimagelib;

public final class SelectImageIds {
    public static final int activity_take_a_picture_bottom=2131296297;
    public static final int btn_take_a_pic_complete=2131296319;
    public static final int gridView_take_pic=2131296444;
    public static final int iv_header_left=2131296530;
    public static final int iv_icon_data_selected=2131296535;
    public static final int pageTitleId=2131296350;
    public static final int gridHeaderId=2131297457;
    public static final int navBarId=2131297200;
    public static final int thumb_show_item_icon=2131296941;
    public static final int tv_header_mid=2131297111;
    public static final int tv_header_right=2131297112;
    public static final int tv_select_count=2131297259;
    public static final int view_line=2131297462;
    public static final int view_status_bar_place=2131297492;
}
