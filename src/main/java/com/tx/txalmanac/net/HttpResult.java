/*
 * Generic response envelope with public fields: an error code, a payload of type T, and a message.
 */
package com.tx.txalmanac.net;

public class HttpResult<T> {
    public int error_code;
    public T data;
    public String msg;
}
