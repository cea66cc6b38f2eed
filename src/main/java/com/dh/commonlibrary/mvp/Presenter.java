/*
 * Generic presenter contract for attaching a view and later detaching it.
 */
package com.dh.commonlibrary.mvp;

public interface Presenter<T> {

    /**将自己的视图赋值
     *
     */
    void attachView(T view);

    /**
     * 当view被移除时，需要置空引用
     */
    void detachView();
}
