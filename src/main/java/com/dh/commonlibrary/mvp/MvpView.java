package com.dh.commonlibrary.mvp;

/**
 * The view that presenters bind to. It is the base view of MvpContract under its own name, so
 * both BasePresenter classes accept it; a view that has nothing to do when it is ready need not
 * say so.
 */
public interface MvpView extends MvpContract.MvpView {

    @Override
    default void onViewReady() {
    }
}
