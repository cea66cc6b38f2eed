package com.dh.mysharelib.config;

/**
 * The share as handed to the WeChat helper.
 */
public class WxShareConfig extends BaseShareConfig {
}
