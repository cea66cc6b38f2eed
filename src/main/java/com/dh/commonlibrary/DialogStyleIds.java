package com.dh.commonlibrary;

import com.updrv.po.lifecalendar.R;

/**
 * Window themes of the common dialogs, usable in place of R.style.
 */
public final class DialogStyleIds {
    public static final int LoadingDialogStyle = R.style.LoadingDialogStyle;
    public static final int hintDialog = R.style.hintDialog;
}
