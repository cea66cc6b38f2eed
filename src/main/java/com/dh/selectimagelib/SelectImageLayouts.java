/*
 * Literal layout ids that the adapters inflate, valid only while they equal the built resource
 * ids.
 */
package com.dh.selectimagelib;

public final class SelectImageLayouts {
    public static final int activity_take_picture=2131427400;
    public static final int itemLayoutId=2131427508;
    public static final int pageLayoutId=2131427377;
    public static final int thumb_show_item=2131427677;
}
