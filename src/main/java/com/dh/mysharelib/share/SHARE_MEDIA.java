package com.dh.mysharelib.share;

/**
 * The share targets: WeChat chat and moments, QQ and Qzone, Sina Weibo.
 */
public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA
}
