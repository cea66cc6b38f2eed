package com.dh.mysharelib.config;

/**
 * The share as handed to the QQ helper.
 */
public class QQShareConfig extends BaseShareConfig {
}
