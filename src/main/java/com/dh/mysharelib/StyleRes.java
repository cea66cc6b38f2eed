/*
 * Named int constants for two styles, fixed as literal values.
 */
package com.dh.mysharelib;

public final class StyleRes {
    public static final int PopupMenuAnimation3 = 2131689664;
    public static final int sharedialogStyle1 = 2131689882;
}
