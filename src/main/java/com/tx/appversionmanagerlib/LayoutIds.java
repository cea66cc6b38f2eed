/*
 * Copies two of the app's R layout ids into constants of this package.
 */
package com.tx.appversionmanagerlib;

import com.updrv.po.lifecalendar.R;

/**
 * 升级对话框的布局id
 */
public final class LayoutIds {
    public static final int layout_progress_update = R.layout.layout_progress_update;
    public static final int layout_update_hint = R.layout.layout_update_hint;
}
