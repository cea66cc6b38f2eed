/*
 * Copies the app's dialog style id from R into this package.
 */
package com.tx.appversionmanagerlib;

import com.updrv.po.lifecalendar.R;

/**
 * 升级对话框的样式id
 */
public final class StyleIds {
    public static final int MyDialogStyle = R.style.MyDialogStyle;
}
