package com.dh.commonlibrary;

import com.updrv.po.lifecalendar.R;

/**
 * View ids inside the common dialog layouts, usable in place of R.id.
 */
public final class DialogViewIds {
    public static final int cancel = R.id.cancel;
    public static final int confirm = R.id.confirm;
    public static final int message = R.id.message;
    public static final int title = R.id.title;
    public static final int tv_loading_msg = R.id.tv_loading_msg;
}
