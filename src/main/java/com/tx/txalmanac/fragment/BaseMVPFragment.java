/*
 * Gives fragments a presenter: it is created once the views are bound, attached with the fragment
 * as its view, and detached in onDestroy after the parent's teardown; a null presenter skips both
 * steps.
 */
package com.tx.txalmanac.fragment;

import com.dh.commonlibrary.mvp.Presenter;

public abstract class BaseMVPFragment<T extends Presenter> extends BaseFragment {
    protected abstract T createPresenter();

    protected T presenter;

    @Override
    protected void onViewBound() {
        presenter = createPresenter();
        if (presenter != null)
            presenter.attachView(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null)
            presenter.detachView();
    }
}
