package com.dh.mysharelib.config;

/**
 * The share as handed to the Weibo helper.
 */
public class WeiboShareConfig extends BaseShareConfig {
}
