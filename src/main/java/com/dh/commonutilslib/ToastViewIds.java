package com.dh.commonutilslib;

import com.updrv.po.lifecalendar.R;

/** The message view in ToastLayoutIds.toastLayout. */
public final class ToastViewIds {

    public static final int toastMessage = R.id.toastMessage;
}
