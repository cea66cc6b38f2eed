package com.tx.txalmanac.bean;

/**
 * Extended profile of the account (v1/pass.other/info.html); no member is read yet.
 */
public class ExtendUserInfo {
}
