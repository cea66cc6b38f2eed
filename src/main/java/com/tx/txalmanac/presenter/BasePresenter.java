package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.mvp.MvpView;
import com.dh.commonlibrary.mvp.Presenter;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class BasePresenter<T extends MvpView> implements Presenter<T> {
    protected T view;

    protected CompositeSubscription subscriptions;

    @Override
    public void attachView(T mvpView) {
        this.view = mvpView;
    }

    @Override
    public void detachView() {
        // Later callbacks would dereference a null view after this. Unsubscribing below keeps the
        // pending network callbacks from running.
        this.view = null;
        clearSubscriptions();
    }

    public void clearSubscriptions() {
        if (subscriptions != null) {
            // The field is never reset. A CompositeSubscription stays unsubscribed, so anything
            // added later through addSubscription is cancelled at once.
            subscriptions.unsubscribe();
        }
    }

    public void addSubscription(Subscription subscription) {
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }

        subscriptions.add(subscription);
    }
}
