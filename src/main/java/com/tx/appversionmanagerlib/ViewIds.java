/*
 * Copies seven view ids from the app's R class into constants, so code in this package can use
 * them without importing that R.
 */
package com.tx.appversionmanagerlib;

import com.updrv.po.lifecalendar.R;

/**
 * 升级对话框的控件id
 */
public final class ViewIds {
    public static final int progressbar_update = R.id.progressbar_update;
    public static final int tv_cancel = R.id.tv_cancel;
    public static final int tv_confirm = R.id.tv_confirm;
    public static final int tv_install = R.id.tv_install;
    public static final int tv_message = R.id.tv_message;
    public static final int tv_title = R.id.tv_title;
    public static final int tv_update_progress = R.id.tv_update_progress;
}
