/*
 * Network callback with parse from E to T, plus success and error reports.
 */
package com.dh.commonutilslib.callback;

public interface NetworkCallback<T, E> {
    //错误回调
    void onError(int code, String msg);
    //成功回调
    void onSuccess(T res);
    //解析库使用
    T parse(E string);
}
