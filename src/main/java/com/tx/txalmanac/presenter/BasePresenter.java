package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.mvp.MvpView;
import com.dh.commonlibrary.mvp.Presenter;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Implements Presenter raw, as the contracts its subclasses implement extend it raw (a class may
 * not inherit both forms); attachView takes any view and keeps it as T.
 */
public class BasePresenter<T extends MvpView> implements Presenter {
    protected T view;

    protected CompositeSubscription subscriptions;

    @Override
    @SuppressWarnings("unchecked")
    public void attachView(Object mvpView) {
        this.view = (T) mvpView;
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
