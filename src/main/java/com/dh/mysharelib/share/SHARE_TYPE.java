package com.dh.mysharelib.share;

/**
 * A web page with title, text and thumbnail, or a single image.
 */
public enum SHARE_TYPE {
    LINK, IMAGE
}
