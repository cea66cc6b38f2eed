package com.dh.commonlibrary;

import com.updrv.po.lifecalendar.R;

/**
 * Layouts of the common dialogs, usable in place of R.layout.
 */
public final class DialogLayoutIds {
    public static final int commonHintDialog = R.layout.common_hint_dialog;
    public static final int loadingLayout = R.layout.loading_layout;
}
