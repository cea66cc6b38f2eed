/*
 * Holds one layout resource id constant, named as the default.
 */
package com.dh.commonlibrary;

public final class CommonLayoutIds {

    public static final int defaultLayoutId = 2130903061;
}
