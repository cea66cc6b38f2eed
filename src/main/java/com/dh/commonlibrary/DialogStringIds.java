package com.dh.commonlibrary;

import com.updrv.po.lifecalendar.R;

/**
 * Texts of the common dialogs, usable in place of R.string.
 */
public final class DialogStringIds {
    public static final int Loading_ = R.string.Loading_;
}
