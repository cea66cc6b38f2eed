package com.dh.commonutilslib;

import com.updrv.po.lifecalendar.R;

/** The layout ToastUtils shows. */
public final class ToastLayoutIds {

    public static final int toastLayout = R.layout.toast_layout;
}
