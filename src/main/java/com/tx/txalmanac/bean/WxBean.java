/*
 * Declares an empty class with no fields, methods or behaviour of its own.
 */
package com.tx.txalmanac.bean;

public class WxBean {
}
