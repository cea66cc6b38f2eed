/*
 * Declares the base MVP view contract with one readiness callback.
 */
package com.dh.commonlibrary.mvp;

public interface MvpContract {

    /**
     * 基础view
     */
    interface MvpView {
        /**
         * 当用户界面已经就绪时
         */
        void onViewReady();
    }

}
