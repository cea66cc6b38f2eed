package com.dh.commonlibrary.mvp;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * view is null before attachView and after detachView. Presenter is implemented raw, as the
 * contracts of the subclasses extend it raw (a class may not inherit both forms).
 */
public  class BasePresenter<T extends MvpContract.MvpView> implements Presenter {
    public T view;
    protected CompositeSubscription subscriptions;

    @Override
    @SuppressWarnings("unchecked")
    public void attachView(Object view) {
        this.view = (T) view;
    }

    @Override
    public void detachView() {
        view = null;
        //解除注册的请求
        clearSubscriptions();
    }

    public void clearSubscriptions(){
        if (subscriptions!=null){
            subscriptions.unsubscribe();
        }
    }

    /**
     * The composite is created on the first add. After clearSubscriptions it is kept, and RxJava 1
     * unsubscribes anything added to it at once.
     */
    public void addSubscription(Subscription subscription){
        if (subscriptions==null){
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(subscription);
    }

}
