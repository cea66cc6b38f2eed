package com.tx.txalmanac.bean;

/**
 * Parsed from the v1/app.scbz/info.html answer; no member is read yet.
 */
public class ArticleBean {
}
